/*
 * Gives Java callers Compose key constants as raw Long codes, with conversion from Android key
 * codes and comparison.
 */
package unnamed

import androidx.compose.ui.input.key.Key

/** Key's constants, as their key codes, and Key equality. */
object Keys {
    /**
     * Each value is Key.keyCode, the same form that fromKeyCode produces from an Android key code.
     */
    @JvmStatic val directionCenter: Long = Key.DirectionCenter.keyCode
    @JvmStatic val directionUp: Long = Key.DirectionUp.keyCode
    @JvmStatic val directionDown: Long = Key.DirectionDown.keyCode
    @JvmStatic val directionLeft: Long = Key.DirectionLeft.keyCode
    @JvmStatic val directionRight: Long = Key.DirectionRight.keyCode
    @JvmStatic val enter: Long = Key.Enter.keyCode
    @JvmStatic val back: Long = Key.Back.keyCode

    /** Key(nativeKeyCode). */
    @JvmStatic
    fun fromKeyCode(nativeKeyCode: Int): Long = Key(nativeKeyCode).keyCode

    /**
     * Wraps both codes in Key and compares them, so two keys are equal exactly when their codes
     * match.
     */
    @JvmStatic
    fun isSame(key: Long, other: Long): Boolean = Key(key) == Key(other)
}
