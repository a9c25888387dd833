package util

import androidx.core.text.HtmlCompat

/** The text without its HTML tags, with entities decoded. */
fun String.sanitized(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
