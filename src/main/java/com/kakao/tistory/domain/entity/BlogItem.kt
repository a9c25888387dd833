package com.kakao.tistory.domain.entity

import com.kakao.tistory.domain.entity.entry.EntryItem

/** A row of a blog's list: a post, or a notice with whether more notices follow. */
sealed class BlogItem {
    /**
     * Equality compares contents, so two rows with equal items are equal.
     */
    data class Post(val entryItem: EntryItem?) : BlogItem()
    data class Notice(val noticeItem: EntryItem?, val hasMoreItems: Boolean?) : BlogItem()
}
