package unnamed

import androidx.compose.ui.input.key.KeyEvent

typealias jf3 = KeyEvent

// KeyEvent's wrapped platform event.
val KeyEvent.a: android.view.KeyEvent get() = nativeKeyEvent
