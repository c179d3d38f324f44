/*
 * Gives Compose's ToggleableState the name ToggleState; both names mean one type.
 */
package unnamed

typealias ToggleState = androidx.compose.ui.state.ToggleableState
