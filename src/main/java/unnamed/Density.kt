/*
 * Gives Compose's Density, which converts between dp, sp and pixels, a name in this package.
 */
package unnamed

typealias Density = androidx.compose.ui.unit.Density
