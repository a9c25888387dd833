/*
 * Shows text cut after a number of laid-out lines or a number of characters, with a clickable
 * expand label appended, or else the full text with an optional ellipsis label. Each
 * setText(CharSequence, BufferType) call stores the raw text in content and runs refreshText,
 * which takes the text to show from getDisplayableText and passes it to the base setText. Lines
 * can only be counted after layout, so the constructor also queues one refresh for the first
 * global layout. The collapsed flag picks buildTruncatedText or suffixText, and the single
 * clickableSpan is set on whichever label is appended.
 */
package com.kakao.android.base.ui.widget

import callback.OnClickCallback
import log.DebugLog
import span.ReadMoreSpan

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView

import net.daum.android.tistoryapp.R

class ReadMoreTextView : AppCompatTextView {
    /**
     * Full text from the last setText; every shortened or labelled version is rebuilt from it.
     */
    var content: CharSequence? = null
    private var textAppearanceResId = -1
    private val ellipsisText: String?
    private val ellipsisLines: Int
    private val maxLength: Int
    private var expandText = context.getString(R.string.read_expand_text)

    /**
     * Fixed at -1 and used as the unset bound: a maxLength or ellipsisLines of -1 turns that cut
     * off.
     */
    private val minLength = -1
    private var textColor: Int = Color.GRAY
    private val gap: Int
    private val underline: Boolean
    /**
     * True gives the cut text with the expand label, false the full text with the ellipsis label.
     */
    private var collapsed = true
    /**
     * Character offset where the last allowed line ends in the latest overflowing measurement; it
     * keeps its old value when later text fits.
     */
    private var ellipsisLineEndIndex = 0

    private val clickableSpan = ReadMoreSpan(this)
    private var ellipsizeEnabled: Boolean = true
    private var bufferType: BufferType? = null

    var onClickCallback: OnClickCallback? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView)
        ellipsizeEnabled = typedArray.getBoolean(R.styleable.ReadMoreTextView_rmTrimEnabled, ellipsizeEnabled)
        expandText = typedArray.getString(R.styleable.ReadMoreTextView_rmExpandText) ?: expandText
        ellipsisText = typedArray.getString(R.styleable.ReadMoreTextView_rmEllipsisText)
        ellipsisLines = typedArray.getInt(R.styleable.ReadMoreTextView_rmMaxLines, -1)
        maxLength = typedArray.getInt(R.styleable.ReadMoreTextView_rmMaxLength, -1)
        gap = typedArray.getDimensionPixelSize(R.styleable.ReadMoreTextView_rmTrimTextGap, 0)
        textColor = typedArray.getColor(R.styleable.ReadMoreTextView_rmTextColor, textColor)
        underline = typedArray.getBoolean(R.styleable.ReadMoreTextView_rmMoreUnderline, false)
        textAppearanceResId = typedArray.getResourceId(R.styleable.ReadMoreTextView_rmTrimTextAppearance, -1)
        typedArray.recycle()
        DebugLog.debug("initGlobalLayoutListener()")
        // getLayout() is null before the first layout, so the line check cannot run until then;
        // the listener removes itself so later layouts do not rebuild the text.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                refreshText()
            }
        })
    }

    /**
     * Returns content unchanged when trimming is off, the text is empty or no cut applies;
     * otherwise the line-based cut is tried before the length-based one.
     */
    private fun getDisplayableText(): CharSequence? {
        var displayableText: CharSequence? = content
        if (!ellipsizeEnabled || displayableText.isNullOrEmpty()) return displayableText

        content?.let {
            // Before the first layout only the length limit can apply.
            if (layout == null) {
                DebugLog.debug("checkEllipsisEnable() layout null")
            } else {
                val text = content
                if (text == null) {
                    DebugLog.debug("checkEllipsisEnable() content null : content=$content")
                } else {
                    // The text is measured offscreen at the view's content width with its paint,
                    // line spacing and font padding, so line breaks follow the view's own.
                    val availableWidth = getWidth() - getPaddingStart() - getPaddingEnd()
                    DebugLog.debug("measureTextView() width=${getWidth()}, paddingStart=${getPaddingStart()}, paddingEnd=${getPaddingEnd()}")
                    val dynamicLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DynamicLayout.Builder.obtain(text, getPaint(), availableWidth)
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setLineSpacing(getLineSpacingMultiplier(), getLineSpacingExtra())
                            .setIncludePad(getIncludeFontPadding()).build()
                    } else {
                        DynamicLayout(
                            text,
                            getPaint(),
                            availableWidth,
                            Layout.Alignment.ALIGN_NORMAL,
                            getLineSpacingMultiplier(),
                            getLineSpacingExtra(),
                            getIncludeFontPadding()
                        )
                    }
                    val lines: Int = dynamicLayout.getLineCount()
                    // With ellipsisLines at -1 (attribute unset) there is no line cut.
                    if (ellipsisLines > 0 && lines > ellipsisLines) {
                        ellipsisLineEndIndex =
                            dynamicLayout.getLineEnd(ellipsisLines - 1) // ellipsisLines 구문 마지막 lineendindex
                    }
                    DebugLog.debug("checkEllipsisEnable() lines=$lines, ellipsisLines=$ellipsisLines, lineEndIndex=$ellipsisLineEndIndex")
                    // With minLength at -1 this holds for any ellipsisLines of 0 or more once the
                    // text needs more lines.
                    if (minLength + 1 <= ellipsisLines && lines > ellipsisLines) {
                        // When collapsed the content is cut and shown with the ellipsis text
                        // appended as the clickable span.
                        return if (collapsed) buildTruncatedText(true) else suffixText
                    }
                }
            }

            // Example: with maxLength 100, a 150-character text is cut after 101 characters when
            // collapsed, and one of 100 characters or fewer is shown as is.
            if (maxLength <= minLength || it.length <= maxLength) {
                return displayableText
            }
            return if (collapsed) buildTruncatedText(false) else suffixText
        }

        return displayableText
    }

    /**
     *  set Text
     */
    fun refreshText() {
        DebugLog.debug("setText() : ${getDisplayableText()}")
        // Calling the base setText keeps content as the raw text and avoids re-entering the
        // override.
        super.setText(getDisplayableText(), bufferType)
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * With no ellipsisText the content is returned with no label or span.
     */
    val suffixText: CharSequence?
        get() {
            if (ellipsisText != null) {
                val buffer = SpannableStringBuilder(content, 0, content?.length ?: 0)
                buffer.append(ellipsisText)
                buffer.setSpan(
                    clickableSpan,
                    buffer.length - ellipsisText.length,
                    buffer.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return buffer
            } else {
                return content
            }
        }

    /**
     * For a line cut, room is left for the label on the last line: a line ending at offset 120 and
     * a 4-character label keep 115 characters.
     */
    fun buildTruncatedText(byLines: Boolean): SpannableStringBuilder {
        // A label containing a line break reserves no room, so a line cut then drops only one
        // character.
        val text: String =
            if (expandText.indexOf('\n', 0) == -1) {
                expandText
            } else ""
        var bufferLength = 0
        bufferLength = if (byLines) {
            ellipsisLineEndIndex - 1 - text.length
        } else {
            maxLength + 1
        }
        // Fall back to the length-based cut when the line-based one is negative
        if (bufferLength < 0) {
            bufferLength = maxLength + 1
        }
        val buffer = SpannableStringBuilder(content, 0, bufferLength)
        buffer.append(expandText)
        // The span covers only the appended label, so only it reacts to taps.
        buffer.setSpan(
            clickableSpan,
            buffer.length - expandText.length,
            buffer.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return buffer
    }

    /**
     * Cutting is done by this class, so the platform ellipsize option is refused.
     */
    override fun setEllipsize(where: TextUtils.TruncateAt?) {
        throw UnsupportedOperationException("ReadMoreTextView unsupported setEllipsize()")
    }

    override fun setText(text: CharSequence, type: BufferType) {
        // This logs the display text for the previous content, since content is assigned only
        // below.
        DebugLog.debug("setText() override : ${getDisplayableText()}")
        content = text
        bufferType = type
        refreshText()
    }
}
