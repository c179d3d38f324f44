// Stand-in for androidx.tv:tv-material (not served by Maven Central): IconButton and its defaults.
package androidx.tv.material3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** A round focusable button of 40dp that centres its icon. */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: ClickableSurfaceShape = IconButtonDefaults.shape(),
    colors: ClickableSurfaceColors = IconButtonDefaults.colors(),
    content: @Composable BoxScope.() -> Unit,
) = Surface(onClick, modifier.size(40.dp), enabled, shape, colors, ClickableSurfaceDefaults.scale()) {
    Box(contentAlignment = Alignment.Center, content = content)
}

object IconButtonDefaults {
    fun shape(shape: Shape = CircleShape): ClickableSurfaceShape = ClickableSurfaceShape(shape)

    /**
     * Takes only four colours and returns ClickableSurfaceColors, unlike tv-material, whose
     * IconButtonDefaults.colors also takes pressed and disabled colours and returns ButtonColors.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        focusedContainerColor: Color = Color.Unspecified,
        focusedContentColor: Color = Color.Unspecified,
    ): ClickableSurfaceColors = ButtonDefaults.colors(containerColor, contentColor, focusedContainerColor, focusedContentColor)
}
