// Stand-in for the blog server (see StubServer): the signed-in user's notifications.
package server

class ServerNotification(val id: Long, val userId: Long, val title: String?, var read: Boolean)

val ServerState.notifications get() = table<ServerNotification>("notifications")

fun Routes.notifications() {
    get("notifications/unread-count") {
        state.notifications.count { it.userId == user.id && !it.read }
    }
}
