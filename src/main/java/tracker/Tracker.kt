package tracker

import event.TrackingEvent
import log.DebugLog

/** Analytics: events are only logged. */
object Tracker {
    /**
     * Nothing is sent anywhere; the event only reaches the debug log.
     */
    fun track(screen: String, component: String, property: TrackingEvent) = DebugLog.debug("track $screen/$component $property")
}
