/*
 * Provides a Palette through composition; without a provider, reading it gives null.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

object PaletteLocals {
    val localPalette = staticCompositionLocalOf<Palette?> { null }
}
