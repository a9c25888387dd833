package api

import android.content.Context

/** The blog server's base URL, a setting of the app (no address is built in). */
object ServerSetting {
    private const val PREFS = "server"
    private const val KEY_BASE_URL = "base_url"

    /**
     * Throws until setBaseUrl has stored a value, so any call made before the address is set fails
     * at once.
     */
    fun baseUrl(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_BASE_URL, null)
            ?: throw IllegalStateException("The server address is not set")

    /**
     * apply writes to disk later, but a baseUrl read right after already sees the new value.
     */
    fun setBaseUrl(context: Context, url: String) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_BASE_URL, url).apply()
}
