package unnamed

import androidx.compose.ui.platform.SoftwareKeyboardController

/** SoftwareKeyboardController, as the callers hand it on before hiding it through yr1. */
typealias o68 = SoftwareKeyboardController
