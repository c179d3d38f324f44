package unnamed

import androidx.compose.runtime.mutableStateOf

/** The item a scroll should bring into focus; reset clears it. */
class FocusScrollTarget {
    val target = mutableStateOf<Any?>(null)

    fun reset() {
        target.value = null
    }
}
