// Stand-in for the blog server (see StubServer): accounts and their blogs.
package server

class ServerUser(val id: Long, val nickname: String?)

class ServerBlog(val name: String, val title: String?, val ownerId: Long)

val ServerState.users get() = table<ServerUser>("users")
val ServerState.blogs get() = table<ServerBlog>("blogs")

/** The signed-in user, else 401. */
val Request.user: ServerUser
    get() = state.users.firstOrNull { it.id == state.session } ?: throw HttpError(401, "Not signed in")

fun Routes.account() {
    get("account") {
        mapOf("id" to user.id, "nickname" to user.nickname, "ownerBlogs" to state.blogs.filter { it.ownerId == user.id })
    }
}
