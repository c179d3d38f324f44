/*
 * Calls Compose's mutableStateOf, which uses the default structural-equality policy.
 */
package unnamed

import androidx.compose.runtime.MutableState

object ComposeStates {
    fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)
}
