/*
 * Names Compose's observable int state holder under a short alias.
 */
package unnamed

import androidx.compose.runtime.MutableIntState

typealias e15 = MutableIntState
