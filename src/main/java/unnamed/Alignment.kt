/*
 * Compose UI's Alignment, under a name in this package.
 */
package unnamed

typealias Alignment = androidx.compose.ui.Alignment
