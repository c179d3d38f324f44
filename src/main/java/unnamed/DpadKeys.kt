package unnamed

import androidx.compose.ui.input.key.Key

/**
 * The remote's keys as Compose packs them (Key.keyCode: the Android key code in the high 32 bits),
 * and their comparison.
 */
object DpadKeys {
    val center: Long = Key.DirectionCenter.keyCode
    val back: Long = Key.Back.keyCode
    val up: Long = Key.DirectionUp.keyCode
    val down: Long = Key.DirectionDown.keyCode
    val left: Long = Key.DirectionLeft.keyCode
    val right: Long = Key.DirectionRight.keyCode

    /** A press arms on the centre key or on Enter. */
    val triggerKey: Long get() = center
    val alternateTriggerKey: Long = Key.Enter.keyCode
    val dismissKey: Long get() = back

    fun matches(key: Long, other: Long): Boolean = key == other

    fun areEqual(key: Long, other: Long): Boolean = key == other

    fun isSameKey(key: Long, other: Long): Boolean = key == other
}
