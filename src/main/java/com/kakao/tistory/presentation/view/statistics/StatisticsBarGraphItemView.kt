/*
 * A Compose-backed Android view that draws one day's column of a statistics bar graph: a 4dp date
 * line along its right edge and, from the bottom, a grey PV bar with a green UV bar beside it.
 * Both bars are scaled against the same maxPV. Callers set trendItem and maxPV before the view
 * composes. Only itemWidth is Compose state, so changing it recomposes the view, while assigning
 * trendItem or maxPV by itself does not redraw. Until trendItem is set, Content draws nothing.
 */
package com.kakao.tistory.presentation.view.statistics

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.kakao.tistory.domain.entity.TrendItem
import net.daum.android.tistoryapp.R

class StatisticsBarGraphItemView(context: Context, attrs: AttributeSet?) :
    AbstractComposeView(context, attrs) {
    
    /**
     * Plain field, not observable; Content reads it only when it composes.
     */
    var trendItem: TrendItem? = null
    
    /**
     * Shared denominator for both bars; for example, pv 50 with maxPV 200 on a 100px canvas gives
     * a 25px bar.
     */
    var maxPV: Float = 0f
    
    /**
     * Width in pixels, converted to dp in renderBar; writing it triggers recomposition.
     */
    var itemWidth: Int by mutableStateOf(0)
    
    @Composable
    override fun Content() {
        trendItem?.let {
            renderBar(it)
        }
    }
    
    @Composable
    fun renderBar(trendItem: TrendItem) {
        val density = LocalDensity.current
        // Density converts the pixel width into dp so the Canvas gets the exact pixel size.
        val width: Dp = with(density) {
            itemWidth.toDp()
        }
        val height: Dp =
            dimensionResource(id = R.dimen.statistics_bar_graph_item_height)
        val pvColor: Color = colorResource(R.color.color_a7abb0)
        val uvColor: Color = colorResource(R.color.color_00c3a9)
        val dateLineColor: Color = colorResource(R.color.point1)
        val dashedLineColor: Color = colorResource(R.color.white_50)
        
        Canvas(modifier = Modifier.size(width, height)) {
            // 날짜선 (흰선)
            drawRect(
                color = dateLineColor,
                topLeft = Offset(size.width - 4.dp.toPx(), 0f),
                size = Size(4.dp.toPx(), size.height)
            )
            
            // PV 막대선 (회색선)
            val pvHeight: Float = size.height * (trendItem.pv / maxPV)
            // The top is size.height minus pvHeight, so the bar grows upward from the bottom edge.
            drawRoundRect(
                color = pvColor,
                topLeft = Offset(0f, size.height - pvHeight),
                size = Size(4.dp.toPx(), pvHeight),
                cornerRadius = CornerRadius(2.dp.toPx())
            )
            
            // UV 막대선 (초록선)
            val uvHeight: Float = size.height * (trendItem.uv / maxPV)
            // Starts 4dp in so it sits right next to the PV bar; because it is also divided by
            // maxPV, the UV and PV heights are directly comparable.
            drawRoundRect(
                color = uvColor,
                topLeft = Offset(4.dp.toPx(), size.height - uvHeight),
                size = Size(4.dp.toPx(), uvHeight),
                cornerRadius = CornerRadius(2.dp.toPx())
            )
        }
    }
}
