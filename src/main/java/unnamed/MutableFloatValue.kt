/*
 * Names Compose's MutableFloatState, which holds a float without boxing it.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState

typealias MutableFloatValue = MutableFloatState
