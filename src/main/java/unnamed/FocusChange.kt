/*
 * Names Compose's FocusState, which reports isFocused, hasFocus and isCaptured.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

typealias FocusChange = FocusState
