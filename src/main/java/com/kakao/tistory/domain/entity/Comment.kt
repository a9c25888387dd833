/*
 * An immutable comment with an id; author and content may be null.
 */
package com.kakao.tistory.domain.entity

data class Comment(val id: Long, val author: String?, val content: String?)
