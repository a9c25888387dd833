// Stand-in for the blog server (see StubServer): searching posts and blogs by a query.
package server

/** The [page] (from 1) of [all], [size] a page, as the app's list model reads it. */
fun Request.page(all: List<Any?>): Map<String, Any?> {
    val size = query["size"]?.toInt() ?: 20
    val page = query["page"]?.toInt() ?: 1
    return mapOf("items" to all.drop((page - 1) * size).take(size), "nextPage" to (page + 1).takeIf { page * size < all.size })
}

/** The id of [blog]'s latest post, 0 when it has none. */
fun ServerState.latestEntry(blog: ServerBlog) = entries.filter { it.blogName == blog.name }.maxOfOrNull { it.id } ?: 0

/** Blogs in "recency" order (latest post first), then by name. */
fun ServerState.byRecency(blogs: List<ServerBlog>) = blogs.sortedWith(compareByDescending<ServerBlog> { latestEntry(it) }.thenBy { it.name })

fun Routes.search() {
    get("search/entries") {
        val q = query["query"].orEmpty()
        page(state.entries.filter { it.visibility == "public" && it.title.orEmpty().contains(q, ignoreCase = true) }
            .sortedByDescending { it.id }
            .map { mapOf("id" to it.id, "title" to it.title, "author" to it.author, "visibility" to it.visibility,
                "blog" to blogJson(state.blog(it.blogName))) })
    }
    // sort: "recency", else "accuracy" (a match in the name or title before one in the description only).
    get("search/blogs") {
        val q = query["query"].orEmpty()
        val inTitle = { b: ServerBlog -> b.name.contains(q, true) || b.title.orEmpty().contains(q, true) }
        val found = state.blogs.filter { inTitle(it) || it.description.orEmpty().contains(q, true) }
        page((if (query["sort"] == "recency") state.byRecency(found) else found.sortedWith(compareBy({ !inTitle(it) }, { it.name })))
            .map { blogJson(it) })
    }
}
