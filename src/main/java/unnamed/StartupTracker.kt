package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Remembers how far the startup gate got. The splash is dismissed once, for good: when the gate
 * first reaches a destination other than Loading (Home after its first frame), later passes
 * through Loading or Home do not bring it back.
 */
class StartupTracker {
    private var dismissed by mutableStateOf(false)

    var lastDestination: StartupDestination = StartupDestination.Loading
        private set

    fun isSplashDismissed(): Boolean = dismissed

    fun report(destination: StartupDestination) {
        lastDestination = destination
        if (destination != StartupDestination.Loading) {
            dismissed = true
        }
    }
}
