/*
 * Groups three androidx.tv Glow values, plain, focused and pressed, into one value.
 */
package unnamed

import androidx.tv.material3.Glow

data class CardGlow(
    val glow: Glow,
    val focusedGlow: Glow,
    val pressedGlow: Glow
) {
}
