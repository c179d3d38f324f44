package unnamed

import androidx.compose.ui.input.key.Key

/** Key(nativeKeyCode), as the key handlers call it. */
object df3 {
    @JvmStatic
    fun b(nativeKeyCode: Int): Key = Key(nativeKeyCode)
}
