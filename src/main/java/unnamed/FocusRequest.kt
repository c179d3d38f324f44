/*
 * FocusRequester under another name; requestFocus moves focus to its attached node.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

typealias FocusRequest = FocusRequester
