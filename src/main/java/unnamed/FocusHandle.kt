/*
 * Names Compose's FocusRequester, used to move focus to a chosen node.
 */
package unnamed

typealias FocusHandle = androidx.compose.ui.focus.FocusRequester
