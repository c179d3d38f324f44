/*
 * Short name for FocusRequester, with a to request focus.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

typealias w62 = FocusRequester

fun FocusRequester.a() = requestFocus()
