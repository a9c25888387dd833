/*
 * Declares a callback that reports an error as a tag and its throwable.
 */
package com.kakao.keditor.delegate

interface EventLogger {
    fun error(tag: String, exception: Throwable)
}
