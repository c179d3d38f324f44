/*
 * Measures a composable's distance from the bottom of the root layout and writes the result into a
 * shared float state. The measured element's top in root coordinates is subtracted from the root
 * height, and the indent is then subtracted in mode 0 or added in any other mode. The result is
 * clamped so it is never negative.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

class IndentOffsetLambda(
    val indentSymbolPx: Float,
    val resolveAtomTransform: androidx.compose.runtime.MutableFloatState,
    val mode: Int,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates): Unit {
        // Mode 0 subtracts indentSymbolPx and other modes add it. For example, root height 800, top 300 and
        // indent 24 give 476 in mode 0 and 524 otherwise.
        when (mode) {
            0 -> {
                val rootLayoutResult: Int = coordinates.findRootCoordinates().size.height
                val top: Float = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true).top
                // A root height of zero or less leaves the state unchanged and does not write
                // zero.
                if (rootLayoutResult > 0) {
                    val atomIndex: Float = rootLayoutResult - top - indentSymbolPx
                    // Negative results clamp to 0, so in mode 0 a root height of 800, a top of 790
                    // and an indent of 24 give -14 and then 0.
                    val result: Float = atomIndex.coerceAtLeast(0f)
                    resolveAtomTransform.floatValue = result
                }
            }
            else -> {
                val rootLayoutResult: Int = coordinates.findRootCoordinates().size.height
                if (rootLayoutResult > 0) {
                    // Unlike the mode-0 branch, this branch asks for the root bounding box in a
                    // single expression instead of storing the top first.
                    val atomIndex: Float = rootLayoutResult - coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true).top + indentSymbolPx
                    val result: Float = atomIndex.coerceAtLeast(0f)
                    resolveAtomTransform.floatValue = result
                }
            }
        }
    }
}
