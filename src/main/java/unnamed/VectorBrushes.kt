package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.core.content.res.ComplexColorCompat

/** The brush of a vector path's fill or stroke colour. */
object VectorBrushes {
    /** A gradient gives a shader brush, a plain colour a solid one; a colour that draws nothing gives null. */
    @JvmStatic
    fun fromComplexColor(color: ComplexColorCompat): Brush? {
        if (!color.willDraw()) return null
        val shader = color.shader
        return if (shader != null) ShaderBrush(shader) else SolidColor(Color(color.color))
    }
}
