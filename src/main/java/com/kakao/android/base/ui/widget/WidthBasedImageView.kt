/*
 * Sets its height from its width, capped at maxHeight when that is positive, unless the parent
 * fixes the height exactly. A positive ratio attribute wins; without it the drawable's own
 * height-to-width ratio is used.
 */
package com.kakao.android.base.ui.widget

import log.DebugLog

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

import net.daum.android.tistoryapp.R

class WidthBasedImageView : ImageView {
    /** 비율기반 최대 높이  */
    private var maxHeight: Int = 0
    /** x 대 y 비율  */
    private var ratio: Float = 0.0f

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        attrs?.apply {
            val values = getContext().obtainStyledAttributes(attrs, R.styleable.WidthBasedImageView)
            maxHeight = values.getDimensionPixelSize(R.styleable.WidthBasedImageView_wbMaxHeight, 0)
            ratio = values.getFloat(R.styleable.WidthBasedImageView_wbRatio, 0f)
            values.recycle()
            // Center crop is set only when attributes are given.
            scaleType = ScaleType.CENTER_CROP
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height: Int = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            val d = drawable
            // Without a usable drawable size only ratio can apply, so with ratio 0 the height
            // becomes 0.
            if (d == null) {
                height = if (maxHeight > 0) Math.min((width * ratio).toInt(), maxHeight) else (width * ratio).toInt()
            } else if (d.intrinsicWidth <= 0) {
                height = if (maxHeight > 0) Math.min((width * ratio).toInt(), maxHeight) else (width * ratio).toInt()
            } else if (d.intrinsicHeight <= 0) {
                height = if (maxHeight > 0) Math.min((width * ratio).toInt(), maxHeight) else (width * ratio).toInt()
            } else {    // 원본의 높이/폭 기반
                // Example: width 1000, a 400x300 drawable and no ratio give 750, or 600 when
                // maxHeight is 600.
                val r = if (ratio > 0.0f) ratio else (d.intrinsicHeight.toFloat() / d.intrinsicWidth)
                height = if (maxHeight > 0) Math.min((width * r).toInt(), maxHeight) else (width * r).toInt()
            }
        }
        DebugLog.debug("setMeasuredDimension : $width, $height")
        setMeasuredDimension(width, height)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // Null bitmaps are ignored and keep the current image.
        if (bm != null) {
            super.setImageBitmap(bm)
        }
    }
}
