package com.kakao.tistory.domain.entity.entry

import com.kakao.tistory.domain.entity.Blog

/** A post or notice; [visibility] is an [EntryVisibilityType.value], [password] a protected one's; [blog] is set in search results. */
data class EntryItem(
    val id: Long? = null,
    val title: String? = null,
    val author: Long? = null,
    val visibility: String? = null,
    val password: String? = null,
    val restrictType: String? = null,
    val blog: Blog? = null
)
