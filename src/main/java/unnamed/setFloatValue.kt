/*
 * Writes a MutableFloatState's value through its unboxed floatValue property.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState

fun MutableFloatState.setFloatValue(value: Float) {
    floatValue = value
}
