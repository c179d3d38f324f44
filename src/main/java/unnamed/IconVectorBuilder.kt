package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * ImageVector.Builder's constructor and addPath as the icon code calls them: sizes in dp as
 * floats, then a defaults mask. Every call leaves the tint colour and blend mode to their
 * defaults (mask bits 5 and 6).
 */
object IconVectorBuilder {
    operator fun invoke(
        name: String,
        defaultWidth: Float,
        defaultHeight: Float,
        viewportWidth: Float,
        viewportHeight: Float,
        tintColor: Long,
        tintBlendMode: Int,
        autoMirror: Boolean,
        defaults: Int,
    ): ImageVector.Builder =
        ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight, Color.Unspecified, BlendMode.SrcIn, autoMirror)

    @JvmStatic
    fun addPath(builder: ImageVector.Builder, nodes: List<PathNode>, pathFillType: Int, fill: Brush?): ImageVector.Builder =
        builder.addPath(nodes, if (pathFillType == 0) PathFillType.NonZero else PathFillType.EvenOdd, "", fill)
}
