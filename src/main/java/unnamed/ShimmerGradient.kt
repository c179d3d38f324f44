package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush

/** The moving linear gradient of skeleton placeholders, from [start] to [end] (colour [stops] optional). */
class ShimmerGradient(
    private val start: Offset,
    private val end: Offset,
    private val stops: List<Float>?,
    private val colors: List<Color>,
) : ShaderBrush() {
    override fun createShader(size: Size): Shader = LinearGradientShader(start, end, colors, stops)
}
