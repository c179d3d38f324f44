package unnamed

import androidx.compose.ui.input.key.KeyEvent

/** Compose's key event (it wraps the platform one). */
typealias KeyEventHolder = KeyEvent

/** The platform key event inside. */
val KeyEvent.nativeEvent: android.view.KeyEvent get() = nativeKeyEvent
