/*
 * Draws its image clipped to a rounded rectangle whose four corner radii come from layout
 * attributes, and can size its height from its width by an aspect ratio. setAttributeSet fills
 * cornerRadii once at construction, and onDraw rebuilds the clip path from them and the current
 * size on every draw. onMeasure applies the ratio only when it is positive and the parent has not
 * fixed the height exactly.
 */
package com.kakao.android.base.ui.widget

import app.AppContextHolder
import log.DebugLog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import net.daum.android.tistoryapp.R

class RoundedCornerImageView : AppCompatImageView {
    private var aspectRatio: Float = 0f
    /**
     * Four (x, y) radius pairs in the order top-left, top-right, bottom-right, bottom-left, the
     * layout Path.addRoundRect expects.
     */
    val cornerRadii = FloatArray(8)
    private lateinit var rectF: RectF
    /**
     * Starts at the screen width in pixels and is replaced by the ratio-based height in onMeasure.
     */
    var calculatedHeight: Int

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        val appResources = AppContextHolder.getAppContext().getResources()
        calculatedHeight = appResources.displayMetrics.widthPixels
        scaleType = ScaleType.CENTER_CROP
        setAttributeSet(attrs)
    }


    private fun getClipPath(): Path {
        rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val path = Path()
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW)
        return path
    }

    private fun setAttributeSet(attrs: AttributeSet?) {
        // With no attributes every radius and the ratio stay 0, so the clip has no rounding and no
        // ratio sizing happens.
        attrs?.apply {
            val values = context?.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView)
            values?.let {
                val topLeftRadius = it.getDimensionPixelSize(R.styleable.RoundedCornerImageView_rcLeftTopRadius, 0).toFloat()
                val topRightRadius = it.getDimensionPixelSize(R.styleable.RoundedCornerImageView_rcRightTopRadius, 0).toFloat()
                val bottomRightRadius = it.getDimensionPixelSize(R.styleable.RoundedCornerImageView_rcRightBottomRadius, 0).toFloat()
                val bottomLeftRadius = it.getDimensionPixelSize(R.styleable.RoundedCornerImageView_rcLeftBottomRadius, 0).toFloat()
                aspectRatio = it.getFloat(R.styleable.RoundedCornerImageView_rcViewRatio, aspectRatio)

                cornerRadii[0] = topLeftRadius
                cornerRadii[1] = topLeftRadius
                cornerRadii[2] = topRightRadius
                cornerRadii[3] = topRightRadius
                cornerRadii[4] = bottomRightRadius
                cornerRadii[5] = bottomRightRadius
                cornerRadii[6] = bottomLeftRadius
                cornerRadii[7] = bottomLeftRadius

                it.recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        DebugLog.debug("onDraw : $width, $height")
        // save and restore keep the clip to this view's own drawing.
        canvas?.save()
        canvas?.clipPath(getClipPath())
        super.onDraw(canvas)
        canvas?.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val isHeightMeasureExactly: Boolean = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
        // Example: width 1080 and ratio 0.5625 give 607.5, stored as 607; the width is taken as
        // given whatever its mode.
        if (aspectRatio <= 0 || isHeightMeasureExactly) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            calculatedHeight = (width * aspectRatio).toInt()
            DebugLog.debug("onMeasure() w=${width}, h=${calculatedHeight}")
            setMeasuredDimension(width, calculatedHeight)
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // A null bitmap is ignored, so the current image stays.
        if (bm != null) {
            DebugLog.debug("onResourceReady : " + bm.width + ", " + bm.height)
            super.setImageBitmap(bm)
        }
    }
}
