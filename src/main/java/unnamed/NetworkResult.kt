package unnamed

/** Outcome of a remote call: its parsed body, an error with a message and the HTTP code when there was one, or still loading. */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error(val message: String, val code: Int?) : NetworkResult<Nothing>()

    data object Loading : NetworkResult<Nothing>()
}
