package unnamed

import androidx.compose.runtime.State

/** The app-wide UI state that [NavigationStateTracker] reads: whether an overlay is open. */
interface AppState {
    val overlayOpenState: State<Boolean>
}
