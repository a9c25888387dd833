/*
 * Image view that measures both dimensions under the width's constraint, so an exact width gives
 * an equal height.
 */
package com.kakao.android.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView : AppCompatImageView {
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // The parent's height spec is dropped, so a fixed height set on the view has no effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
