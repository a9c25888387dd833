// Stand-in for the blog server (see StubServer): the signed-in user's blog dashboard and a blog's statistics.
package server

class ServerCount(val name: String, val count: Int)

class ServerTrendDay(val date: String, val pv: Int, val uv: Int)

/** A blog's statistics; a list that is null has not been collected, and asking for it fails. */
class ServerStatistics(val blogName: String, val commentCount: Int, val subscriberCount: Int,
                       var trend: List<ServerTrendDay>?, var refererLog: List<ServerCount>?, var refererKeywords: List<ServerCount>?)

val ServerState.statistics get() = table<ServerStatistics>("statistics")

fun ServerState.statistics(blogName: String) =
    statistics.firstOrNull { it.blogName == blog(blogName).name } ?: throw HttpError(404, "No statistics for $blogName")

private fun <T> collected(list: List<T>?, what: String) = list ?: throw HttpError(503, "$what are not collected yet")

fun Routes.dashboard() {
    // The signed-in user's blog, as the account names it first: its title and counts.
    get("dashboard") {
        val blog = state.blogs.firstOrNull { it.ownerId == user.id }
            ?: state.members.firstOrNull { it.userId == user.id }?.let { state.blog(it.blogName) }
            ?: throw HttpError(404, "No blog")
        val stats = state.statistics(blog.name)
        mapOf("title" to blog.title, "visitorCount" to stats.trend.orEmpty().sumOf { it.uv },
            "entryCount" to state.entries.count { it.blogName == blog.name && !it.notice },
            "commentCount" to stats.commentCount, "subscriberCount" to stats.subscriberCount)
    }
    // Daily views, oldest first.
    get("blogs/{domain}/statistics/trend") {
        mapOf("items" to collected(state.statistics(param("domain")).trend, "Visits").sortedBy { it.date })
    }
    // Referers, most first, 10 a page from page 1.
    get("blogs/{domain}/statistics/referer-log") {
        val page = query["page"]?.toInt() ?: 1
        val all = collected(state.statistics(param("domain")).refererLog, "Referers").sortedByDescending { it.count }
        mapOf("items" to all.drop((page - 1) * 10).take(10))
    }
    get("blogs/{domain}/statistics/referer-keywords") {
        mapOf("items" to collected(state.statistics(param("domain")).refererKeywords, "Search keywords").sortedByDescending { it.count })
    }
}
