/*
 * Aliases FocusRequester; b and c give its Default and Cancel requesters.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

typealias tg2 = FocusRequester

val FocusRequester.Companion.b: FocusRequester get() = FocusRequester.Default
val FocusRequester.Companion.c: FocusRequester get() = FocusRequester.Cancel
