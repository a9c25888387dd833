package span

import android.text.style.ClickableSpan
import android.view.View
import com.kakao.android.base.ui.widget.ReadMoreTextView

/**
 * The clickable expand label of a ReadMoreTextView; a click is reported to its onClickCallback.
 */
class ReadMoreSpan(private val textView: ReadMoreTextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        // With no callback set, the click does nothing and raises no error.
        textView.onClickCallback?.onClick(widget)
    }
}
