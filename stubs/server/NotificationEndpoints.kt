// Stand-in for the blog server (see StubServer): the signed-in user's notifications, the banners shown
// among them and the notice shown on start.
package server

class ServerNotification(val id: Long, val userId: Long, val title: String?, var read: Boolean, val url: String?)

class ServerBanner(val title: String?, val url: String?)

class ServerSplashNotification(val message: String)

val ServerState.notifications get() = table<ServerNotification>("notifications")
val ServerState.banners get() = table<ServerBanner>("banners")
val ServerState.splashNotifications get() = table<ServerSplashNotification>("splashNotifications")

fun Routes.notifications() {
    get("notifications/unread-count") {
        state.notifications.count { it.userId == user.id && !it.read }
    }
    // The banners, then the user's notifications newest first; [size] a page from page 1.
    get("notifications") {
        val size = query["size"]?.toInt() ?: 20
        val page = query["page"]?.toInt() ?: 1
        val all = state.banners.map { mapOf("type" to "banner", "title" to it.title, "url" to it.url) } +
            state.notifications.filter { it.userId == user.id }.sortedByDescending { it.id }
                .map { mapOf("type" to "notification", "id" to it.id, "title" to it.title, "url" to it.url) }
        mapOf("items" to all.drop((page - 1) * size).take(size), "nextPage" to (page + 1).takeIf { page * size < all.size })
    }
    // Marks one of the user's notifications read; answers the unread count left.
    post("notifications/{id}/read") {
        val notification = state.notifications.firstOrNull { it.id == param("id").toLong() && it.userId == user.id }
            ?: throw HttpError(404, "No such notification")
        notification.read = true
        state.notifications.count { it.userId == user.id && !it.read }
    }
    // The notice to show on start, or null.
    get("notifications/splash") {
        state.splashNotifications.firstOrNull()
    }
}
