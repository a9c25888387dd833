package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kakao.tistory.presentation.view.blog.BlogTopActivity
import com.kakao.tistory.presentation.view.entry.NoticeListActivity
import net.daum.android.tistoryapp.R

/** Each route gives the intent of the screen a link names, or null. Screens add theirs here. */
private val routes = listOf<(Context, Uri) -> Intent?>(
    // A blog's notices: <server>/<blog name>/notice
    { context, uri -> uri.pathSegments.takeIf { it.size == 2 && it[1] == "notice" }
        ?.let { Intent(context, NoticeListActivity::class.java).putExtra("EXTRA_NOTICE_BLOG_NAME", it[0]) } },
    // A blog's address on the blog service (one path segment, its name): the blog's top.
    { context, uri ->
        uri.pathSegments.singleOrNull()?.takeIf { uri.host == context.getString(R.string.blog_service_host) }
            ?.let { Intent(context, BlogTopActivity::class.java).putExtra("EXTRA_BLOG_TOP_BLOG_NAME", it) }
    },
)

/** Opens the screen [url] names, else the browser. */
fun Activity.openDeepLink(url: String, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    // A link with no path segments matches no route and falls through to ACTION_VIEW.
    val uri = Uri.parse(url)
    // Routes are tried in list order and the first non-null intent is started; when no route
    // matches, the link goes to ACTION_VIEW.
    startActivity(routes.firstNotNullOfOrNull { it(this, uri) } ?: Intent(Intent.ACTION_VIEW, uri))
}
