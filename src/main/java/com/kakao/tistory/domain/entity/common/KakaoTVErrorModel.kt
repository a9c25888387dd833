/*
 * Error model that adds a mutable integer error code, -1 when none is given.
 */
package com.kakao.tistory.domain.entity.common

import com.kakao.android.base.model.ErrorModel

data class KakaoTVErrorModel(
    var errCode: Int = -1
) : ErrorModel()
