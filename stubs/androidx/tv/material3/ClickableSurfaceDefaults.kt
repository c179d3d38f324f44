// Stand-in for androidx.tv:tv-material (not served by Maven Central): the looks of a clickable surface by state.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse

/**
 * One shape serves every state here, while tv-material's ClickableSurfaceShape also holds focused,
 * pressed and disabled shapes.
 */
class ClickableSurfaceShape(val shape: Shape)

/**
 * There are no pressed colours, so a press leaves the colours as focus sets them; tv-material's
 * ClickableSurfaceColors also has pressedContainerColor and pressedContentColor.
 */
class ClickableSurfaceColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
) {
    fun containerColor(enabled: Boolean, focused: Boolean): Color =
        if (!enabled) disabledContainerColor else if (focused) focusedContainerColor else containerColor

    fun contentColor(enabled: Boolean, focused: Boolean): Color =
        if (!enabled) disabledContentColor else if (focused) focusedContentColor else contentColor
}

/**
 * There are no disabled scales, so the size ignores enabled; tv-material's ClickableSurfaceScale
 * also has disabledScale and focusedDisabledScale.
 */
class ClickableSurfaceScale(val scale: Float, val focusedScale: Float, val pressedScale: Float = scale) {
    fun scale(focused: Boolean, pressed: Boolean): Float =
        if (pressed) pressedScale else if (focused) focusedScale else scale

    companion object {
        val None = ClickableSurfaceScale(1f, 1f)
    }
}

class ClickableSurfaceBorder(val border: Border, val focusedBorder: Border) {
    fun border(focused: Boolean): Border = if (focused) focusedBorder else border
}

object ClickableSurfaceDefaults {
    @JvmOverloads // Java forwards take the defaults
    fun shape(shape: Shape = SurfaceShapes.medium): ClickableSurfaceShape = ClickableSurfaceShape(shape)

    /** Unset colours come from the theme: surface colours at rest, inverse ones when focused. */
    @Composable
    @ReadOnlyComposable
    @JvmName("colors") // Java forwards call it by this name
    fun colors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        focusedContainerColor: Color = Color.Unspecified,
        focusedContentColor: Color = Color.Unspecified,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
    ): ClickableSurfaceColors {
        val scheme = MaterialTheme.colorScheme
        val content = contentColor.takeOrElse { scheme.onSurface }
        return ClickableSurfaceColors(
            containerColor = containerColor.takeOrElse { scheme.surfaceVariant.copy(alpha = 0.8f) },
            contentColor = content,
            focusedContainerColor = focusedContainerColor.takeOrElse { scheme.inverseSurface },
            focusedContentColor = focusedContentColor.takeOrElse { scheme.inverseOnSurface },
            disabledContainerColor = disabledContainerColor.takeOrElse { scheme.surfaceVariant.copy(alpha = 0.4f) },
            disabledContentColor = disabledContentColor.takeOrElse { content.copy(alpha = 0.38f) },
        )
    }

    @JvmOverloads
    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f): ClickableSurfaceScale =
        ClickableSurfaceScale(scale, focusedScale)

    fun border(border: Border = Border.None, focusedBorder: Border = border): ClickableSurfaceBorder =
        ClickableSurfaceBorder(border, focusedBorder)
}
