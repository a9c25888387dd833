// Stand-in for the blog server (see StubServer): the blogs each user follows.
package server

class ServerFollow(val userId: Long, val blogName: String)

val ServerState.follows get() = table<ServerFollow>("follows")

fun Routes.follows() {
    // sort: "recency" (latest post first) or "title".
    get("follows/feeds") {
        val followed = state.follows.filter { it.userId == user.id }.map { state.blog(it.blogName) }
        page((if (query["sort"] == "title") followed.sortedBy { it.title.orEmpty() } else state.byRecency(followed)).map { blogJson(it) })
    }
}
