/*
 * Another name for Compose's FocusState, as onFocusChanged delivers it.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

typealias FocusInfo = FocusState
