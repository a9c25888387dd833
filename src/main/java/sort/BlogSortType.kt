package sort

import androidx.annotation.StringRes
import net.daum.android.tistoryapp.R

/** Orders of the blogs found by a search; [keyword] is the server's. */
enum class BlogSortType(val keyword: String, @StringRes val titleResourceId: Int) {
    /**
     * keyword is what the server receives, so changing it changes the request.
     */
    RECENCY("recency", R.string.label_sort_recency),
    ACCURACY("accuracy", R.string.label_sort_accuracy)
}
