package unnamed

import android.content.Context
import com.sysalin.tv.R
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/**
 * Runs one Retrofit call: a successful response with a body is a Success; an HTTP failure or an
 * empty body is an Error with the status code; a thrown exception is an Error without a code.
 */
suspend fun <T> safeApiCall(context: Context, call: suspend () -> Response<T>): NetworkResult<T> =
    try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            NetworkResult.Success(body)
        } else {
            NetworkResult.Error(response.message().ifBlank { "HTTP ${response.code()}" }, response.code())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e.message ?: context.getString(R.string.error_unknown), null)
    }
