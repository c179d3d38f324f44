// Stand-in for androidx.tv:tv-material (not served by Maven Central): a surface border and glow.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A stroke drawn around a surface in [shape]. */
class Border(val border: BorderStroke, val shape: Shape = RectangleShape) {
    companion object {
        /** No border: a stroke of zero width. */
        val None = Border(BorderStroke(0.dp, Color.Transparent))
    }
}

/** A coloured shadow of [elevation] cast around a surface. */
class Glow(val elevationColor: Color, val elevation: Dp) {
    companion object {
        /** No glow. */
        val None = Glow(Color.Transparent, 0.dp)
    }
}
