// Stand-in for the blog server, which can't be had here: a small in-memory HTTP server on the
// loopback address. Its state is seeded from the JSON files in stubs/server/seed and every answer is
// computed from that state. Each area registers its endpoints below, from a file of its own.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** The endpoint groups, one line each. */
private val endpointGroups = listOf<Routes.() -> Unit>(
    Routes::account,
    Routes::notifications,
    Routes::entries,
    Routes::donations,
    Routes::search,
    Routes::follows,
    Routes::dashboard,
    Routes::notices,
    Routes::auth,
    Routes::blogs,
)

class StubServer(seedDir: File = File("stubs/server/seed")) {
    val state = ServerState(seedDir.listFiles { f -> f.extension == "json" }.orEmpty().sorted()
        .fold(JsonObject()) { all, f -> all.apply { JsonParser.parseString(f.readText()).asJsonObject.entrySet().forEach { add(it.key, it.value) } } })
    private val routes = Routes().apply { endpointGroups.forEach { it() } }
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { routes.handle(it, state) }
    }

    /** The base URL the app's server setting takes. */
    val url get() = "http://${http.address.address.hostAddress}:${http.address.port}/"

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)
}

/** An answer other than 200, with its message, or with its own [answer]. */
class HttpError(val status: Int, message: String, val answer: Any? = null) : Exception(message)

class Request(val state: ServerState, val params: Map<String, String>, val query: Map<String, String>, val body: String) {
    fun param(name: String) = params.getValue(name)
}

class Routes {
    private class Route(val method: String, val segments: List<String>, val handler: Request.() -> Any?)

    private val routes = ArrayList<Route>()
    private val gson = Gson()

    /** [path] is relative, with `{name}` segments, such as "blogs/{name}/entries". */
    fun get(path: String, handler: Request.() -> Any?) = add("GET", path, handler)
    fun post(path: String, handler: Request.() -> Any?) = add("POST", path, handler)

    private fun add(method: String, path: String, handler: Request.() -> Any?) {
        routes += Route(method, path.split('/'), handler)
    }

    internal fun handle(ex: HttpExchange, state: ServerState) = try { answer(ex, state) } finally { ex.close() }

    private fun answer(ex: HttpExchange, state: ServerState) {
        val segments = ex.requestURI.path.trim('/').split('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter(String::isNotEmpty)
            .associate { p -> p.substringBefore('=').decode() to p.substringAfter('=', "").decode() }
        var status = 200
        val answer = try {
            val (route, params) = routes.firstNotNullOfOrNull { r -> r.match(ex.requestMethod, segments)?.let { p -> r to p } }
                ?: throw HttpError(404, "No such endpoint: ${ex.requestMethod} ${ex.requestURI.path}")
            route.handler(Request(state, params, query, ex.requestBody.reader().readText()))
        } catch (e: Exception) {
            status = (e as? HttpError)?.status ?: 500
            (e as? HttpError)?.answer ?: mapOf("status" to status, "message" to e.message)
        }
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun Route.match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || path.size != segments.size) return null
        val params = HashMap<String, String>()
        for ((pattern, value) in segments.zip(path)) when {
            pattern.startsWith("{") -> params[pattern.trim('{', '}')] = value.decode()
            pattern != value -> return null
        }
        return params
    }

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")
}
