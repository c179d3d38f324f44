package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Holds the start's splash until the first screen has something to show: that screen calls [markReady] once. */
class StartupGate {
    var isReady by mutableStateOf(false)
        private set

    fun markReady() {
        isReady = true
    }
}
