package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Configuration class for the overscroll effect. It defines the visual properties of the
 * overscrolling glow effect displayed at the edge of the content when the user scrolls beyond its
 * boundary.
 *
 * @property glowColor The color of the glowing effect displayed when the user overscrolls the
 *   content.
 * @property drawPadding The padding applied around the overscroll effect, which determines the space
 *   around the content where the overscroll effect is drawn.
 */
class OverscrollConfig {
    val glowColor: Color = Color(0xFF_66_66_66)
    val drawPadding: OverscrollPadding = Paddings.symmetric()

    /**
     * Equal only for the same runtime class with equal glowColor and drawPadding; the javaClass
     * check keeps subclasses unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OverscrollConfig
        return glowColor == other.glowColor && drawPadding == other.drawPadding
    }

    override fun hashCode(): Int {
        // Combines the same two fields as equals, so equal configs hash alike.
        return glowColor.hashCode() * 31 + drawPadding.hashCode()
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
    }
}
