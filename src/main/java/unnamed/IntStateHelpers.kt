package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/** A remembered mutableIntStateOf. */
object IntStateHelpers {
    // The slot was empty: a new int state is made and remembered.
    @JvmStatic
    fun rememberIntState(value: Int, composer: Composer): MutableIntState = mutableIntStateOf(value).also { composer.updateRememberedValue(it) }
}
