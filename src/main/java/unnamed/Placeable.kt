/*
 * Lets this package name Compose's measured layout child plainly as Placeable.
 */
package unnamed

typealias Placeable = androidx.compose.ui.layout.Placeable
