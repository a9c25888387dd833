// Stand-in for the blog server (see StubServer): accounts, their blogs and their roles in them.
package server

class ServerUser(val id: Long, var nickname: String?)

class ServerBlog(val name: String, var title: String?, val ownerId: Long, var description: String? = null,
                 var logoImageUrl: String? = null)

/** A user's [role] ("manager", "editor", ...) in a blog that someone else owns. */
class ServerMember(val blogName: String, val userId: Long, val role: String)

val ServerState.users get() = table<ServerUser>("users")
val ServerState.blogs get() = table<ServerBlog>("blogs")
val ServerState.members get() = table<ServerMember>("members")

/** The signed-in user, else 401. */
val Request.user: ServerUser
    get() = state.users.firstOrNull { it.id == state.session } ?: throw HttpError(401, "Not signed in")

fun ServerState.blog(name: String) = blogs.firstOrNull { it.name == name } ?: throw HttpError(404, "No such blog: $name")

/** [userId]'s role in [blog]: "owner", a member's role, or null. */
fun ServerState.role(blog: ServerBlog, userId: Long?) =
    if (blog.ownerId == userId) "owner" else members.firstOrNull { it.blogName == blog.name && it.userId == userId }?.role

/** A blog as the app reads it, with the signed-in user's role and nickname in it. */
fun Request.blogJson(blog: ServerBlog) = mapOf(
    "name" to blog.name, "title" to blog.title, "description" to blog.description,
    "nickname" to state.users.firstOrNull { it.id == state.session }?.nickname,
    "role" to state.role(blog, state.session), "defaultDomain" to blog.name, "logoImageUrl" to blog.logoImageUrl
)

fun Routes.account() {
    get("account") {
        mapOf("id" to user.id, "nickname" to user.nickname,
            "ownerBlogs" to state.blogs.filter { it.ownerId == user.id }.map { blogJson(it) },
            "joinedBlogs" to state.members.filter { it.userId == user.id }.map { blogJson(state.blog(it.blogName)) })
    }
}
