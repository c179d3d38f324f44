/*
 * Builds a TransformOrigin from two pivot fractions; 0.5 and 0.5 is the centre.
 */
package unnamed

import androidx.compose.ui.graphics.TransformOrigin

/** TransformOrigin(pivotFractionX, pivotFractionY). */
object ku7 {
    @JvmStatic
    fun a(pivotFractionX: Float, pivotFractionY: Float): TransformOrigin = TransformOrigin(pivotFractionX, pivotFractionY)
}
