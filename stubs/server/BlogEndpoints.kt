// Stand-in for the blog server (see StubServer): a blog, closing it, its settings, nickname checks and image uploads.
package server

import com.google.gson.JsonParser

class ServerImage(val id: Long, val size: Int)

val ServerState.images get() = table<ServerImage>("images")

/** A nickname is needed, at most 32 characters, and not another user's. */
fun Request.checkNickname(nickname: String) {
    if (nickname.isBlank() || nickname.length > 32) throw HttpError(400, "A nickname of 1 to 32 characters is needed")
    if (state.users.any { it.id != user.id && it.nickname.equals(nickname, ignoreCase = true) }) {
        throw HttpError(409, "This nickname is already taken")
    }
}

fun Routes.blogs() {
    get("blogs/{name}") { blogJson(state.blog(param("name"))) }
    // Only the owner closes a blog; a closed blog is gone.
    post("blogs/{name}/close") {
        val blog = state.blog(param("name"))
        if (blog.ownerId != user.id) throw HttpError(403, "Only the owner can close the blog")
        state.blogs.remove(blog)
        mapOf("name" to blog.name)
    }
    get("nicknames/check") { checkNickname(query["nickname"].orEmpty()); mapOf("valid" to true) }
    // Body: {"title", "description", "nickname", "logoImageUrl" (empty: none)}; the owner or a manager.
    post("blogs/{name}") {
        val blog = state.blog(param("name"))
        if (state.role(blog, user.id) !in setOf("owner", "manager")) throw HttpError(403, "No permission")
        val body = JsonParser.parseString(body).asJsonObject
        fun field(key: String) = body.get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        if (field("title").isBlank() || field("title").length > 40) throw HttpError(400, "A title of 1 to 40 characters is needed")
        checkNickname(field("nickname"))
        blog.title = field("title")
        blog.description = field("description").take(255)
        blog.logoImageUrl = field("logoImageUrl").ifEmpty { null }
        user.nickname = field("nickname")
        blogJson(blog)
    }
    // Body: the image's bytes; at most 20 MB.
    post("images") {
        if (body.length > 20 * 1024 * 1024) throw HttpError(413, "The image is larger than 20 MB")
        val image = ServerImage(state.images.size + 1L, body.length).also { state.images += it }
        mapOf("url" to "/images/${image.id}")
    }
}
