// Stand-in for the blog server (see StubServer): the service's notices.
package server

class ServerNotice(val id: Long, val title: String)

val ServerState.notices get() = table<ServerNotice>("notices")

fun Routes.notices() {
    // Newest first, a page at a time.
    get("notices") { page(state.notices.sortedByDescending { it.id }) }
}
