/*
 * Analytics calls that only format a line and pass it to DebugLog.debug: trackEvent joins
 * category, page and action, and logUserAction joins page, section, action and an optional extra.
 */
package tracking

import analytics.ClickAction
import log.DebugLog

/** Analytics: user actions are only logged. */
enum class AnalyticsEvent {
    CLICK_LOGIN_KAKAO_DIRECTLY,
    CLICK_LOGIN_KAKAO,
    CLICK_BLOG_SETTING,
    CLICK_CATEGORY,
    CLICK_VISIBILITY_PROTECTED_PASSWORD,
    CLICK_VISIBILITY_PUBLIC,
    CLICK_VISIBILITY_PROTECTED,
    CLICK_VISIBILITY_PRIVATE,
    NONE
}

object Tiara {
    fun trackEvent(category: String, page: String, action: AnalyticsEvent) = DebugLog.debug("tiara $category/$page $action")
}

/**
 * A null extra prints as nothing, so the line then ends with the action and a space.
 */
fun logUserAction(page: String, section: String, action: ClickAction, extra: Any? = null) =
    DebugLog.debug("action $page/$section $action ${extra ?: ""}")

/**
 * Null arguments stay in the map as null values under their keys.
 */
fun buildLogExtra(url: String? = null, title: String? = null) = mapOf("url" to url, "title" to title)
