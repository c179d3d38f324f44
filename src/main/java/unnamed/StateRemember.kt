package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A remembered mutableStateOf. */
object StateRemember {
    // The slot was empty: a new state is made and remembered.
    @JvmStatic
    fun <T> rememberState(value: T, composer: Composer): MutableState<T> = mutableStateOf(value).also { composer.updateRememberedValue(it) }
}
