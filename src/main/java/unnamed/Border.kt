/*
 * Holds a border stroke, inset and shape; DEFAULT pairs a zero-width stroke in the default border
 * colour with zero inset.
 */
package unnamed

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

data class Border(
    val border: dd0,
    val inset: Dp,
    val shape: Shape = dr7.a
) {
    companion object {
        val DEFAULT: Border = Border(
            border = ViewModelScopes.borderStroke(ColorUtils.defaultBorderColor, Dp(0.0f)),
            inset = Dp(0.0f),
            shape = ViewModelScopes.defaultShape
        )
    }
}
