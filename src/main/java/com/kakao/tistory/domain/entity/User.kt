/*
 * A user with a nullable id, nickname, owned blogs and joined blogs.
 */
package com.kakao.tistory.domain.entity

data class User(
    val id: Long? = null,
    val nickname: String? = null,
    val ownerBlogs: List<Blog>? = null,
    val joinedBlogs: List<Blog>? = null
)
