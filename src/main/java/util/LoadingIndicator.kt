/*
 * Stacks three parts: a BackHandler, a full-size dimmed Box whose empty click handler consumes
 * touches, and a centred Canvas that draws the spinner shape.
 */
package util

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Covers the screen with a spinner and takes its touches; back dismisses it. */
@Composable
fun LoadingIndicator(onDismiss: () -> Unit) {
    // While this is in composition, a back press calls onDismiss instead of the default back
    // action.
    BackHandler(onBack = onDismiss)
    // The null indication and empty lambda make the box take every tap without a ripple, so views
    // beneath it don't react.
    Box(
        Modifier.fillMaxSize().background(Color(0x66000000))
            .clickable(remember { MutableInteractionSource() }, null) {},
        contentAlignment = Alignment.Center
    ) {
        Canvas(Modifier.size(40.dp).semantics { contentDescription = "Loading" }) {
            // A 270-degree white arc drawn without its centre, stroked 4 dp wide after converting
            // to pixels.
            drawArc(Color.White, 0f, 270f, false, style = Stroke(4.dp.toPx()))
        }
    }
}
