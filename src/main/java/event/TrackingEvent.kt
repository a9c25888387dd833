/*
 * Lists the tracked events; CLICK_COMPLETE is the only one.
 */
package event

enum class TrackingEvent { CLICK_COMPLETE }
