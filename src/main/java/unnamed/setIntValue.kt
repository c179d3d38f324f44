/*
 * Writes a MutableIntState's value through its unboxed intValue property.
 */
package unnamed

import androidx.compose.runtime.MutableIntState

fun MutableIntState.setIntValue(value: Int) {
    intValue = value
}
