/*
 * MutableIntState alias; h reads its value as a primitive int.
 */
package unnamed

import androidx.compose.runtime.MutableIntState

typealias ip5 = MutableIntState

fun MutableIntState.h(): Int = intValue
