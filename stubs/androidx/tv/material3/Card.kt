// Stand-in for androidx.tv:tv-material (not served by Maven Central): Card and its defaults.
package androidx.tv.material3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse

/** A focusable card whose content is laid out in a column. */
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: ClickableSurfaceShape = CardDefaults.shape(),
    colors: ClickableSurfaceColors = CardDefaults.colors(),
    scale: ClickableSurfaceScale = CardDefaults.scale(),
    border: ClickableSurfaceBorder = CardDefaults.border(),
    glow: Glow = Glow.None,
    content: @Composable ColumnScope.() -> Unit,
) = Surface(onClick, modifier, true, shape, colors, scale, border, glow) { Column(content = content) }

object CardDefaults {
    fun shape(shape: Shape = SurfaceShapes.medium): ClickableSurfaceShape = ClickableSurfaceShape(shape)

    /** Unset colours come from the theme; the content colour stays the same when focused. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        focusedContainerColor: Color = Color.Unspecified,
        focusedContentColor: Color = Color.Unspecified,
    ): ClickableSurfaceColors {
        val scheme = MaterialTheme.colorScheme
        val container = containerColor.takeOrElse { scheme.surfaceVariant }
        // Unset content defaults to onSurface here. The library derives it from the container with
        // contentColorFor, which for surfaceVariant gives onSurfaceVariant.
        val content = contentColor.takeOrElse { scheme.onSurface }
        return ClickableSurfaceDefaults.colors(
            containerColor = container,
            contentColor = content,
            focusedContainerColor = focusedContainerColor.takeOrElse { container },
            focusedContentColor = focusedContentColor.takeOrElse { content },
        )
    }

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f): ClickableSurfaceScale =
        ClickableSurfaceDefaults.scale(scale, focusedScale)

    fun border(border: Border = Border.None, focusedBorder: Border = border): ClickableSurfaceBorder =
        ClickableSurfaceDefaults.border(border, focusedBorder)
}
