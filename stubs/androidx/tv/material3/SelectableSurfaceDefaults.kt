// Stand-in for androidx.tv:tv-material (not served by Maven Central): the looks of a selectable surface by state.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse

/**
 * One shape serves every state here, where tv-material's SelectableSurfaceShape holds a separate
 * shape for each mix of focus, press, selection and disablement.
 */
class SelectableSurfaceShape(val shape: Shape)

class SelectableSurfaceColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val selectedContainerColor: Color,
    val selectedContentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
    val focusedSelectedContainerColor: Color,
    val focusedSelectedContentColor: Color,
    val pressedSelectedContainerColor: Color,
) {
    fun containerColor(enabled: Boolean, focused: Boolean, pressed: Boolean, selected: Boolean): Color = when {
        !enabled -> disabledContainerColor
        pressed -> if (selected) pressedSelectedContainerColor else pressedContainerColor
        focused -> if (selected) focusedSelectedContainerColor else focusedContainerColor
        else -> if (selected) selectedContainerColor else containerColor
    }

    /**
     * A press never changes the content colour here; tv-material's SelectableSurfaceColors also
     * has pressedContentColor and pressedSelectedContentColor.
     */
    fun contentColor(enabled: Boolean, focused: Boolean, selected: Boolean): Color = when {
        !enabled -> disabledContentColor
        focused -> if (selected) focusedSelectedContentColor else focusedContentColor
        else -> if (selected) selectedContentColor else contentColor
    }
}

/**
 * Only three scales exist, so press and disablement never change the size and focus outranks
 * selection; tv-material's class has a scale for each state mix.
 */
class SelectableSurfaceScale(val scale: Float, val focusedScale: Float, val selectedScale: Float) {
    fun scale(focused: Boolean, selected: Boolean): Float =
        if (focused) focusedScale else if (selected) selectedScale else scale

    companion object {
        val None = SelectableSurfaceScale(1f, 1f, 1f)
    }
}

object SelectableSurfaceDefaults {
    fun shape(shape: Shape = SurfaceShapes.medium): SelectableSurfaceShape = SelectableSurfaceShape(shape)

    /** Unset colours come from the theme: inverse colours when focused, secondary ones when selected. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        focusedContainerColor: Color = Color.Unspecified,
        focusedContentColor: Color = Color.Unspecified,
        pressedContainerColor: Color = Color.Unspecified,
        selectedContainerColor: Color = Color.Unspecified,
        selectedContentColor: Color = Color.Unspecified,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
        focusedSelectedContainerColor: Color = Color.Unspecified,
        focusedSelectedContentColor: Color = Color.Unspecified,
        pressedSelectedContainerColor: Color = Color.Unspecified,
    ): SelectableSurfaceColors {
        val scheme = MaterialTheme.colorScheme
        val focused = focusedContainerColor.takeOrElse { scheme.inverseSurface }
        val selected = selectedContainerColor.takeOrElse { scheme.secondaryContainer }
        return SelectableSurfaceColors(
            containerColor = containerColor.takeOrElse { scheme.surfaceVariant.copy(alpha = 0.8f) },
            contentColor = contentColor.takeOrElse { scheme.onSurface },
            focusedContainerColor = focused,
            focusedContentColor = focusedContentColor.takeOrElse { scheme.inverseOnSurface },
            pressedContainerColor = pressedContainerColor.takeOrElse { focused },
            selectedContainerColor = selected,
            selectedContentColor = selectedContentColor.takeOrElse { scheme.onSecondaryContainer },
            disabledContainerColor = disabledContainerColor.takeOrElse { scheme.surfaceVariant.copy(alpha = 0.4f) },
            disabledContentColor = disabledContentColor.takeOrElse { scheme.onSurface.copy(alpha = 0.38f) },
            focusedSelectedContainerColor = focusedSelectedContainerColor.takeOrElse { focused },
            focusedSelectedContentColor = focusedSelectedContentColor.takeOrElse { scheme.inverseOnSurface },
            pressedSelectedContainerColor = pressedSelectedContainerColor.takeOrElse { focused },
        )
    }
}
