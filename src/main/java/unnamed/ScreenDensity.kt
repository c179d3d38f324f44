/*
 * Another name for Compose's Density, which converts between dp, sp and pixels.
 */
package unnamed

typealias ScreenDensity = androidx.compose.ui.unit.Density
