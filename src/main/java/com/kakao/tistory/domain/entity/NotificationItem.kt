package com.kakao.tistory.domain.entity

/** A row of the notifications tab: one of the user's notifications, or a banner; each opens its [url]. */
sealed class NotificationItem {
    /**
     * Both kinds expose title and url, so a row can be opened without checking its kind.
     */
    abstract val title: String?
    abstract val url: String?

    data class Notification(val id: Long?, override val title: String?, override val url: String?) : NotificationItem()

    data class Banner(override val title: String?, override val url: String?) : NotificationItem()
}
