/*
 * Creates a new Compose Paint on each call; no instance is shared.
 */
package unnamed

import androidx.compose.ui.graphics.Paint

object Paints {
    fun create(): Paint = Paint()
}
