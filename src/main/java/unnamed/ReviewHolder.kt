package unnamed

import androidx.lifecycle.ViewModel

/** The MDBList connection screen's view model: connect with an API key, and a manual sync. */
abstract class ReviewHolder : ViewModel() {
    abstract fun onConnect()

    /** Marks the MDBList data stale so the next read loads it again. */
    abstract fun onSyncNow()
}
