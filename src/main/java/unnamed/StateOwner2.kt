package unnamed

import androidx.lifecycle.ViewModel

/** The Simkl connection screen's view model: connect by PIN, its polling, and a manual sync. */
abstract class StateOwner2 : ViewModel() {
    abstract fun onConnect()

    /** Polls for the PIN authorisation; [restart] starts over after an expiry or error. */
    abstract fun startPolling(restart: Boolean)

    abstract suspend fun syncNow()
}
