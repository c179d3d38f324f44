/*
 * A text foreground style backed by a shader brush and an alpha, where equality compares the brush
 * and compares the alpha through compareTo, and hashCode combines the same two values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE")

package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.style.TextForegroundStyle

class te0(
    val a: ShaderBrush,
    val b: Float,
) : TextForegroundStyle {

    override val alpha: Float get() = b

    /**
     * The color is a fixed value, not one derived from the brush.
     */
    override val color: oz0 get() = oz0(oz0.l)

    override val brush: Brush get() = a

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is te0) return false
        return a == other.a && b.compareTo(other.b) == 0
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        val floatBits = b.hashCode()
        return 31 * result + floatBits
    }

    override fun toString(): String =
        "BrushStyle(value=$a, alpha=$b)"
}
