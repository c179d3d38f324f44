/*
 * Wraps tv-material CardDefaults builders for callers that pass a bitmask instead of optional
 * arguments. Each function tests mask bits and calls the overload that leaves the masked arguments
 * at CardDefaults' defaults; a null border counts as masked too. b computes its colours inside a
 * composable lambda invoked with the caller's composer, since CardDefaults.colors must run during
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Border
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape

/**
 * tv-material's CardDefaults; colours come as Color or as packed Longs, and a set bit i of the mask leaves
 * argument i of CardDefaults' own list at its default.
 */
object ad0 {
    @JvmStatic
    fun a(border: Border?, focusedBorder: Border?, composer: Composer, defaults: Int): ClickableSurfaceBorder {
        // Mask value 1 or a null border yields Border.None as the base border, not CardDefaults'
        // own default.
        val base = if (defaults and 1 != 0 || border == null) Border.None else border
        // Mask value 2 or a null focusedBorder keeps CardDefaults' focused border.
        return if (defaults and 2 != 0 || focusedBorder == null) CardDefaults.border(base) else CardDefaults.border(base, focusedBorder)
    }

    // colors(containerColor, focusedContainerColor): the content and pressed colours (bits 1, 3, 4 and 5)
    // stay at their defaults.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(containerColor: Any, focusedContainerColor: Any, composer: Composer, changed: Int, defaults: Int): ClickableSurfaceColors {
        // A colour arrives either as a Color or as its packed bits in a Number, converted through
        // an unsigned Long.
        fun pick(bit: Int, value: Any) =
            if (defaults and (1 shl bit) != 0) Color.Unspecified else value as? Color ?: Color((value as Number).toLong().toULong())
        val colors: @Composable () -> ClickableSurfaceColors = {
            if (defaults and 1 != 0) {
                // Mask values 1 and 4 cover container and focused container: defaults 1 passes
                // only the focused colour, defaults 5 passes neither.
                if (defaults and 4 != 0) CardDefaults.colors() else CardDefaults.colors(focusedContainerColor = pick(2, focusedContainerColor))
            } else if (defaults and 4 != 0) CardDefaults.colors(containerColor = pick(0, containerColor))
            else CardDefaults.colors(containerColor = pick(0, containerColor), focusedContainerColor = pick(2, focusedContainerColor))
        }
        // The lambda is called as a plain function with changed 0, so its result is computed
        // fresh.
        return (colors as (Composer, Int) -> ClickableSurfaceColors)(composer, 0)
    }

    /**
     * Mask value 2 fixes the focused scale: d(1.3f, 2) gives 1.1, d(1.3f, 0) gives 1.3.
     */
    @JvmStatic
    fun d(focusedScale: Float, defaults: Int): ClickableSurfaceScale =
        CardDefaults.scale(focusedScale = if (defaults and 2 != 0) 1.1f else focusedScale)

    /**
     * Passes shape to CardDefaults.shape whatever the mask holds.
     */
    @JvmStatic
    fun e(shape: Shape, defaults: Int): ClickableSurfaceShape = CardDefaults.shape(shape)
}
