package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The MDBList connection screen's view model: connect with an API key, and a manual sync. */
abstract class ReviewHolder : ViewModel() {
    /** Where the screen's list options are kept. */
    abstract val repository: ListOptionRepository

    /** The screen's message and error. */
    val state = MutableStateFlow(ReviewUiState())

    abstract fun onConnect()

    /** Marks the MDBList data stale so the next read loads it again. */
    abstract fun onSyncNow()

    companion object {
        /** The text shown for a failed action. */
        fun errorMessageOf(@Suppress("UNUSED_PARAMETER") holder: ReviewHolder, e: Exception): String = e.message ?: e.javaClass.simpleName
    }
}
