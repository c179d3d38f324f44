/*
 * Names Compose's MutableIntState, which holds an int without boxing it.
 */
package unnamed

import androidx.compose.runtime.MutableIntState

typealias MutableIntValue = MutableIntState
