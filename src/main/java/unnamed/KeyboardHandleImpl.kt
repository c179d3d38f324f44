/*
 * A second name for SoftwareKeyboardController, the same type as KeyboardHandle.
 */
package unnamed

import androidx.compose.ui.platform.SoftwareKeyboardController

typealias KeyboardHandleImpl = SoftwareKeyboardController
