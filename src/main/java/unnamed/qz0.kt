/*
 * Alias qz0 for Compose's ColorFilter, applied when drawing images and painters.
 */
package unnamed

typealias qz0 = androidx.compose.ui.graphics.ColorFilter
