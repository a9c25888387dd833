package com.kakao.tistory.domain.entity

data class Blog(
    val name: String? = null,
    val title: String? = null
)
