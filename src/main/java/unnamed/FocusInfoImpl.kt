/*
 * Compose's FocusState under a separate alias; the same type as FocusInfo.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

typealias FocusInfoImpl = FocusState
