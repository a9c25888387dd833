/*
 * Tests the shared widgets inside a plain Robolectric activity with native graphics. It covers the
 * read-more text view cut by length or by line count, three image views whose height follows their
 * width, and a rounded image's corner clipping. It also covers a layout manager that sizes list
 * children. Attributes come from Robolectric's attribute set builder, and sizes are driven by
 * direct measure and layout calls with explicit specs.
 */
package com.kakao.android.base

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.android.base.ui.recyclerview.ScaledLayoutManager
import com.kakao.android.base.ui.widget.ReadMoreTextView
import com.kakao.android.base.ui.widget.RoundedCornerImageView
import com.kakao.android.base.ui.widget.SquareImageView
import com.kakao.android.base.ui.widget.WidthBasedImageView
import net.daum.android.tistoryapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BaseWidgetsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val longText = "word ".repeat(60)

    /**
     * Builds an AttributeSet from attribute ids and their string values, as if they had been
     * written in layout XML.
     */
    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    private fun exact(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    private val free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

    /**
     * single() fails the test unless the text holds exactly one clickable span.
     */
    private fun expandSpan(view: TextView): ClickableSpan {
        val text = view.text as Spanned
        return text.getSpans(0, text.length, ClickableSpan::class.java).single()
    }

    @Test
    fun readMoreCutsByLengthAndReportsTheLabelClick() {
        val view = ReadMoreTextView(activity, attrs(R.attr.rmMaxLength to "20"))
        var clicked: View? = null
        view.onClickCallback = callback.OnClickCallback { clicked = it }
        view.text = longText
        val label = activity.getString(R.string.read_expand_text)
        // With a maximum of 20, the shown text is the first 21 characters of the source followed
        // by the expand label.
        assertEquals(longText.substring(0, 21) + label, view.text.toString())
        activity.setContentView(view, FrameLayout.LayoutParams(400, FrameLayout.LayoutParams.WRAP_CONTENT))
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        // Laying the view out at 400 px wide must leave the length-based cut unchanged.
        assertEquals(longText.substring(0, 21) + label, view.text.toString())
        // Calling the span's onClick runs the label's action without a touch event; the callback
        // must receive the view itself.
        expandSpan(view).onClick(view)
        assertEquals(view, clicked)
    }

    @Test
    fun readMoreCutsByLinesOnceLaidOut() {
        val view = ReadMoreTextView(activity, attrs(R.attr.rmMaxLines to "2"))
        view.text = longText
        activity.setContentView(view, FrameLayout.LayoutParams(400, FrameLayout.LayoutParams.WRAP_CONTENT))
        // The line-based cut depends on the laid-out text, so the looper runs after the view is
        // attached.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(view.text.length < longText.length)
        assertTrue(view.text.endsWith(activity.getString(R.string.read_expand_text)))
        assertEquals(2, view.lineCount)
    }

    @Test
    fun imageViewsTakeTheirHeightFromTheWidth() {
        val rounded = RoundedCornerImageView(activity, attrs(R.attr.rcViewRatio to "0.5"))
        rounded.measure(exact(400), free)
        // A ratio of 0.5 with an exact 400 width and a free height gives 200.
        assertEquals(200, rounded.measuredHeight)
        rounded.measure(exact(400), exact(50))
        // An exact height spec takes priority over the ratio.
        assertEquals(50, rounded.measuredHeight)

        val widthBased = WidthBasedImageView(activity, attrs(R.attr.wbMaxHeight to "300px"))
        widthBased.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888))
        widthBased.measure(exact(200), free)
        // A 400 x 300 bitmap at width 200 keeps its aspect: 200 * 300 / 400 = 150.
        assertEquals(150, widthBased.measuredHeight)
        widthBased.measure(exact(800), free)
        // At width 800, the aspect would give 600, so the 300 px maximum applies.
        assertEquals(300, widthBased.measuredHeight)
        widthBased.measure(exact(800), exact(40))
        assertEquals(40, widthBased.measuredHeight)

        val square = SquareImageView(activity, null)
        square.measure(exact(120), free)
        assertEquals(120, square.measuredHeight)
    }

    @Test
    fun aRoundedImageCutsItsCornersWhereverItSits() {
        val rounded = RoundedCornerImageView(activity, attrs(R.attr.rcRightBottomRadius to "20px"))
        rounded.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        rounded.measure(exact(100), exact(100))
        rounded.layout(50, 50, 150, 150)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // The view sits at (50, 50) but draws in its own coordinates. On the 100 x 100 canvas, its
        // centre is at (50, 50) and its cut bottom-right corner is at (99, 99).
        rounded.draw(Canvas(bitmap))
        assertEquals(Color.RED, bitmap.getPixel(50, 50))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(99, 99))
    }

    @Test
    fun scaledLayoutManagerMakesChildrenNineTenthsOfTheList() {
        val list = RecyclerView(activity)
        list.setPadding(40, 0, 40, 0)
        list.layoutManager = ScaledLayoutManager(activity, null, 0, 0).apply { orientation = RecyclerView.HORIZONTAL }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        list.measure(exact(1000), exact(100))
        list.layout(0, 0, 1000, 100)
        // The padding leaves 1000 - 40 - 40 = 920 px, and nine tenths of that is the asserted 828.
        assertEquals(828, list.getChildAt(0).width)
    }
}
