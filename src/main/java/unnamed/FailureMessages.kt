package unnamed

import com.sysalin.tv.R

/** The message shown when a tracking service could not be reached. */
object FailureMessages {
    fun messageRes(error: ErrorInfo): Int = when (error) {
        ErrorInfo.TRAKT_ERROR -> R.string.trakt_error_no_response
        ErrorInfo.SIMKL_ERROR -> R.string.simkl_error_no_response
        ErrorInfo.MDBLIST_ERROR -> R.string.mdblist_error_no_response
    }
}
