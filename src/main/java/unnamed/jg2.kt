/*
 * Short alias for Compose's FocusManager interface.
 */
package unnamed

import androidx.compose.ui.focus.FocusManager

typealias jg2 = FocusManager
