package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Each route gives the intent of the screen a link names, or null. Screens add theirs here. */
private val routes = listOf<(Context, Uri) -> Intent?>(
)

/** Opens the screen [url] names, else the browser. */
fun Activity.openDeepLink(url: String, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    val uri = Uri.parse(url)
    startActivity(routes.firstNotNullOfOrNull { it(this, uri) } ?: Intent(Intent.ACTION_VIEW, uri))
}
