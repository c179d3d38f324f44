/*
 * Another name for the Compose TextStyle; values pass between both names freely.
 */
package unnamed

typealias TextStyleData = androidx.compose.ui.text.TextStyle
