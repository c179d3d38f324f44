/*
 * Brings Compose's FocusState into this package under the same name.
 */
package unnamed

typealias FocusState = androidx.compose.ui.focus.FocusState
