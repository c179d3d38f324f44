package unnamed

import androidx.compose.ui.input.key.Key

/** Key's equality and the key constants that the key handlers compare with. */
object hf3 {
    // Key == Key.
    @JvmStatic
    fun a(key: Key, other: Key): Boolean = key == other

    // The key that KeyRepeatHandler routes to onEnter ("Enter", as its comments say).
    @JvmStatic
    val d: Key get() = Key.Enter

    // The two arrow keys of KeyRepeatHandler's row of entries: f steps back, g steps forward.
    @JvmStatic
    val f: Key get() = Key.DirectionLeft

    @JvmStatic
    val g: Key get() = Key.DirectionRight
}
