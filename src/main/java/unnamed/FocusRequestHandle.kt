/*
 * FocusRequester under another name, with its Default and Cancel requesters reachable as DEFAULT
 * and cancel.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

typealias FocusRequestHandle = FocusRequester

val FocusRequester.Companion.DEFAULT: FocusRequester get() = FocusRequester.Default
val FocusRequester.Companion.cancel: FocusRequester get() = FocusRequester.Cancel
