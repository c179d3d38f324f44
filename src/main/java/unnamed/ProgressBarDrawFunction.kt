/*
 * Compose draw callback that places a 6 dp knob across the width in proportion to
 * progressNumerator over progressDenominator, with a black circle at 60% alpha, 1 dp wider, drawn
 * beneath the white knob.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

// Draws the content, then a shadowed knob at the current progress position.
class ProgressBarDrawFunction(val progressNumerator: Int, val progressDenominator: Int) : Function1<ContentDrawScope, Unit> {
    override fun invoke(receiver: ContentDrawScope): Unit {
        receiver.drawContent()
        val knobRadius = with(receiver) { 6.dp.toPx() }
        val size = receiver.size
        val width = size.width
        val divisor = 2.0f
        // The centre runs from knobRadius to width minus knobRadius, keeping the knob inside the
        // bounds; e.g. width 300, radius 12, progress 1 of 2 gives (300 - 24) * 1 / 2 + 12 = 150.
        val centerX = (width - knobRadius * divisor) * progressNumerator / progressDenominator + knobRadius
        val shadowColor = Color.Black.copy(alpha = 0.6f)
        val shadowRadius = with(receiver) { 1.dp.toPx() } + knobRadius
        val shadowCenterY = size.height / divisor
        receiver.drawCircle(color = shadowColor, radius = shadowRadius, center = Offset(centerX, shadowCenterY))
        val knobColor = Color.White
        val knobCenterY = size.height / divisor
        receiver.drawCircle(color = knobColor, radius = knobRadius, center = Offset(centerX, knobCenterY))
    }
}
