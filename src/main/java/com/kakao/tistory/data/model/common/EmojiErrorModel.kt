package com.kakao.tistory.data.model.common

import com.kakao.android.base.model.ErrorModel

/** An error shown with an [emoji] picture. */
class EmojiErrorModel(val emoji: Emoji) : ErrorModel() {
    /**
     * Cloud is the only picture an EmojiErrorModel can carry.
     */
    enum class Emoji { Cloud }
}
