/*
 * Aliases ToggleableState, the on, off or indeterminate state, as d29.
 */
package unnamed

typealias d29 = androidx.compose.ui.state.ToggleableState
