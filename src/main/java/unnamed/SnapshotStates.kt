package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** mutableStateOf and rememberUpdatedState (StateSupport holds the composer's form) under the name some action code gives them. */
object SnapshotStates {
    @JvmStatic
    fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> rememberUpdatedState(value: T, composer: Composer): State<T> = StateSupport.rememberUpdatedState(value, composer) as State<T>
}
