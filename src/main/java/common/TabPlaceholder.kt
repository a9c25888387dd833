package common

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** A tab's plain content: its name, until the tab shows its own. */
fun Fragment.tabNameView(@StringRes name: Int): View = TextView(requireContext()).apply {
    setText(name)
    gravity = Gravity.CENTER
}
