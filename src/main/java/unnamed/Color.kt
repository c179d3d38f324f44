/*
 * Lets this package name Compose's Color type without importing it.
 */
package unnamed

typealias Color = androidx.compose.ui.graphics.Color
