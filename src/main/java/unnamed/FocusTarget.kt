/*
 * FocusRequester, named as the node that focus is sent to.
 */
package unnamed

typealias FocusTarget = androidx.compose.ui.focus.FocusRequester
