// Stand-in for androidx.tv:tv-material (not served by Maven Central): Button and its defaults.
package androidx.tv.material3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.unit.dp

/** A focusable button whose content is laid out in a row inside [contentPadding]. */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scale: ClickableSurfaceScale = ButtonDefaults.scale(),
    shape: ClickableSurfaceShape = ButtonDefaults.shape(),
    colors: ClickableSurfaceColors = ButtonDefaults.colors(),
    border: ClickableSurfaceBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = Surface(onClick, modifier, enabled, shape, colors, scale, border) {
    Row(
        Modifier.padding(contentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

object ButtonDefaults {
    val ContentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)

    fun shape(shape: Shape = CircleShape): ClickableSurfaceShape = ClickableSurfaceShape(shape)

    /** Unset colours come from the theme: primary at rest, onSurface when focused. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        focusedContainerColor: Color = Color.Unspecified,
        focusedContentColor: Color = Color.Unspecified,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
    ): ClickableSurfaceColors {
        val scheme = MaterialTheme.colorScheme
        // Unset, the resting colours here are primary and onPrimary. The library's Button instead
        // defaults to a translucent onSurface container with onSurface content, and gives unset
        // disabled colours theme defaults, which this stub passes through unspecified.
        return ClickableSurfaceDefaults.colors(
            containerColor = containerColor.takeOrElse { scheme.primary },
            contentColor = contentColor.takeOrElse { scheme.onPrimary },
            focusedContainerColor = focusedContainerColor.takeOrElse { scheme.onSurface },
            focusedContentColor = focusedContentColor.takeOrElse { scheme.inverseOnSurface },
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
    }

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f): ClickableSurfaceScale =
        ClickableSurfaceDefaults.scale(scale, focusedScale)

    fun border(border: Border = Border.None, focusedBorder: Border = border): ClickableSurfaceBorder =
        ClickableSurfaceDefaults.border(border, focusedBorder)
}
