/*
 * Tracking writes each event as one debug log line, "track screen/section event"; ClickAction
 * lists the click kinds a caller can name.
 */
package analytics

import log.DebugLog
import tracking.AnalyticsEvent

/** Analytics: events are only logged. */
object Analytics {
    fun track(screen: String, section: String, event: AnalyticsEvent) = DebugLog.debug("track $screen/$section $event")
}

enum class ClickAction { CLICK_NOTIFICATION_ITEM, CLICK_NOTIFICATION_BANNER, CLICK_BLOG_OF_ENTRY, CLICK_BLOG }
