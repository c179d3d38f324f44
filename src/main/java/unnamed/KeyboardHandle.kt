/*
 * Names Compose's SoftwareKeyboardController, which shows and hides the on-screen keyboard,
 * KeyboardHandle.
 */
package unnamed

import androidx.compose.ui.platform.SoftwareKeyboardController

typealias KeyboardHandle = SoftwareKeyboardController
