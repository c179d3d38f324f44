/*
 * Reads each listed role from one dark colour scheme built with the library defaults, so each
 * getter returns the same colour every time it is read.
 */
package unnamed

import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The colour scheme's roles that no theme sets: the library's dark scheme colours (its outline pair
 * as the border pair).
 */
object SchemeColors {
    /**
     * Built once, when the object is first used. darkColorScheme with no arguments gives the
     * library's default dark colours.
     */
    private val dark = darkColorScheme()

    val primaryContainer: Color get() = dark.primaryContainer
    val onPrimaryContainer: Color get() = dark.onPrimaryContainer
    val inversePrimary: Color get() = dark.inversePrimary
    val secondaryContainer: Color get() = dark.secondaryContainer
    val onSecondaryContainer: Color get() = dark.onSecondaryContainer
    val tertiary: Color get() = dark.tertiary
    val onTertiary: Color get() = dark.onTertiary
    val tertiaryContainer: Color get() = dark.tertiaryContainer
    val onTertiaryContainer: Color get() = dark.onTertiaryContainer
    val inverseSurface: Color get() = dark.inverseSurface
    val inverseOnSurface: Color get() = dark.inverseOnSurface
    val onError: Color get() = dark.onError
    val errorContainer: Color get() = dark.errorContainer
    val onErrorContainer: Color get() = dark.onErrorContainer
    /**
     * The border pair maps to the outline and outlineVariant roles, not to roles of the same name.
     */
    val border: Color get() = dark.outline
    val borderVariant: Color get() = dark.outlineVariant
    val scrim: Color get() = dark.scrim
}
