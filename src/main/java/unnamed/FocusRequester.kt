/*
 * Brings Compose's FocusRequester into this package under its own name.
 */
package unnamed

typealias FocusRequester = androidx.compose.ui.focus.FocusRequester
