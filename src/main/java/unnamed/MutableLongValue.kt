/*
 * Names MutableLongState and adds a factory of the same name that calls mutableLongStateOf.
 */
package unnamed

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

typealias MutableLongValue = MutableLongState

fun MutableLongValue(value: Long): MutableLongState = mutableLongStateOf(value)
