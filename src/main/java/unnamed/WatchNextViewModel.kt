package unnamed

import androidx.lifecycle.ViewModel

/** The Trakt connection screen's view model: the device-code connect and its polling. */
abstract class WatchNextViewModel : ViewModel() {
    abstract fun onConnectClick()

    /** Polls for the device authorisation; [restart] starts over after an expiry or error. */
    abstract fun startPolling(restart: Boolean)
}
