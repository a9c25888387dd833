/*
 * Sizes each child of a linear RecyclerView to a fixed fraction of the list's inner size along the
 * scroll axis. All three layout-params factories let LinearLayoutManager build the params and then
 * pass them through applyScale, so params from XML, from copied params or from defaults all get
 * the same main-axis size. The size is read from the manager's current width or height when the
 * params are created.
 */
package com.kakao.android.base.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScaledLayoutManager(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Scale of child item size to main layout size.
     */
    @JvmField
    val scale = 0.9f

    /**
     * Used when a child's existing params are not RecyclerView.LayoutParams and must be converted.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        val layoutParams = super.generateLayoutParams(lp)

        layoutParams.applyScale()

        return layoutParams
    }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet?): RecyclerView.LayoutParams {
        val layoutParams = super.generateLayoutParams(c, attrs)

        layoutParams.applyScale()

        return layoutParams
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val layoutParams = super.generateDefaultLayoutParams()

        layoutParams.applyScale()

        return layoutParams
    }

    /**
     * Only the scroll-axis dimension is replaced; the cross-axis size stays as the superclass set
     * it.
     */
    fun RecyclerView.LayoutParams.applyScale() {
        when (orientation) {
            HORIZONTAL -> {
                // With width 1000 and padding 20 on each side, this gives (960 × 0.9).toInt() =
                // 864 pixels.
                width = ((this@ScaledLayoutManager.width - paddingStart - paddingEnd) * scale).toInt()
            }

            VERTICAL -> {
                height = ((this@ScaledLayoutManager.height - paddingTop - paddingBottom) * scale).toInt()
            }
        }
    }
}
