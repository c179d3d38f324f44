/*
 * Short alias for the FontWeight class of Compose's text package.
 */
package unnamed

typealias sk2 = androidx.compose.ui.text.font.FontWeight
