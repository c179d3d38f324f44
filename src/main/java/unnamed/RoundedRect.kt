/*
 * Compose's geometry RoundRect under another name; same type, no added behavior.
 */
package unnamed

typealias RoundedRect = androidx.compose.ui.geometry.RoundRect
