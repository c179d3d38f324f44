package unnamed

import androidx.compose.ui.platform.SoftwareKeyboardController

/** SoftwareKeyboardController. */
typealias yr1 = SoftwareKeyboardController

/** Hides the keyboard. */
fun SoftwareKeyboardController.a() = hide()
