/*
 * A Kotlin function, callable statically from Java, that makes a state with the default structural
 * equality policy.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** mutableStateOf. */
object States {
    @JvmStatic
    fun <T> mutableState(value: T): MutableState<T> = mutableStateOf(value)
}
