package com.kakao.tistory.domain.entity

/** A sort choice: the server's [BlogFollowSortItem.keyword] and the shown title. */
sealed class SortItem {
    /**
     * As a data class, two choices are equal when both keyword and title match.
     */
    data class BlogFollowSortItem(val keyword: String, val title: String) : SortItem()
}
