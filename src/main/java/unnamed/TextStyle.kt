/*
 * The Compose TextStyle under the same simple name; no new type.
 */
package unnamed

typealias TextStyle = androidx.compose.ui.text.TextStyle
