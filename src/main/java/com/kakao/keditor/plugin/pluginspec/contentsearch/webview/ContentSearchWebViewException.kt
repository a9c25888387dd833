/*
 * An exception that carries a url, an integer error code and a description, and builds its message
 * from all three.
 */
package com.kakao.keditor.plugin.pluginspec.contentsearch.webview

data class ContentSearchWebViewException(
    val url: String,
    val errorCode: Int,
    val description: String
) : Exception(messageFormat.format(url, errorCode, description)) {
    companion object {
        /**
         * The placeholders follow constructor order, so ("a", 404, "x") gives "url:a,
         * errorCode:404, description:x".
         */
        private const val messageFormat = "url:%s, errorCode:%d, description:%s"
    }
}
