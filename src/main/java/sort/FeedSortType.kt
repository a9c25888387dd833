package sort

import androidx.annotation.StringRes
import net.daum.android.tistoryapp.R

/** Orders of the followed blogs; [keyword] is the server's. */
enum class FeedSortType(val keyword: String, @StringRes val titleResourceId: Int) {
    /**
     * Same server keyword scheme as BlogSortType; changing a keyword changes the request.
     */
    RECENCY("recency", R.string.label_sort_recency),
    TITLE("title", R.string.label_sort_title)
}
