package toolbar

import androidx.annotation.StringRes
import net.daum.android.tistoryapp.R

/** The toolbar's right button and its word. */
enum class RightIcon(@StringRes val label: Int) { SETTINGS(R.string.label_blog_settings) }
