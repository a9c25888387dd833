// Stand-in for the blog server (see StubServer): the blogs' posts and notices.
package server

import com.google.gson.JsonParser

class ServerEntry(val id: Long, val blogName: String, val title: String?, val author: Long, var visibility: String,
                  var password: String?, val notice: Boolean)

val ServerState.entries get() = table<ServerEntry>("entries")

/** Whether the signed-in user may change [entry]: its author, or the blog's owner, manager or editor. */
fun Request.canEdit(entry: ServerEntry) =
    entry.author == state.session || state.role(state.blog(entry.blogName), state.session) in setOf("owner", "manager", "editor")

fun Routes.entries() {
    // A blog's posts or notices (notice=true), newest first, [size] a page from page 1.
    get("blogs/{name}/entries") {
        val size = query["size"]?.toInt() ?: 20
        val page = query["page"]?.toInt() ?: 1
        val all = state.entries.filter { it.blogName == state.blog(param("name")).name && it.notice == (query["notice"] == "true") }
            .sortedByDescending { it.id }
        mapOf("items" to all.drop((page - 1) * size).take(size), "nextPage" to (page + 1).takeIf { page * size < all.size })
    }
    // Body: {"visibility": "public" | "protected" | "private", "password": "..."}; a protected entry needs a password.
    post("entries/{id}/visibility") {
        val entry = state.entries.firstOrNull { it.id == param("id").toLong() } ?: throw HttpError(404, "No such entry")
        if (!canEdit(entry)) throw HttpError(403, "No permission")
        val body = JsonParser.parseString(body).asJsonObject
        val password = body.get("password")?.takeUnless { it.isJsonNull }?.asString
        val visibility = body.get("visibility").asString
        if (visibility == "protected") entry.password = password?.takeIf(String::isNotEmpty) ?: throw HttpError(400, "A password is needed")
        entry.visibility = visibility
        entry
    }
}
