package unnamed

import androidx.compose.ui.input.key.Key

/** Key equality on key codes, and the two direction keys it is used with. */
object KeyMatch {
    @JvmStatic val directionUp: Long = Key.DirectionUp.keyCode
    @JvmStatic val directionDown: Long = Key.DirectionDown.keyCode

    @JvmStatic
    fun matches(key: Long, other: Long): Boolean = Key(key) == Key(other)
}
