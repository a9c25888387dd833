// Stand-in for the blog server (see StubServer): its state, read from the seed files on first use.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

class ServerState(private val seed: JsonObject) {
    private val gson = Gson()
    private val tables = ConcurrentHashMap<String, MutableList<Any>>()

    /** The signed-in user's id; null when signed out. */
    var session: Long? = seed.get("session")?.takeUnless { it.isJsonNull }?.asLong

    /** The rows of a seed key, parsed once as [type] and changed in place from then on. */
    @Suppress("UNCHECKED_CAST")
    fun <T> table(key: String, type: Class<T>): MutableList<T> = tables.getOrPut(key) {
        seed.getAsJsonArray(key)?.mapTo(ArrayList<Any>()) { gson.fromJson(it, type) as Any } ?: ArrayList()
    } as MutableList<T>
}

inline fun <reified T> ServerState.table(key: String) = table(key, T::class.java)
