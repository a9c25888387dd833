/*
 * A mutable error with a status and a title, both null until set; open for subclasses.
 */
package com.kakao.android.base.model

open class ErrorModel {
    var status: String? = null
    var title: String? = null
}
