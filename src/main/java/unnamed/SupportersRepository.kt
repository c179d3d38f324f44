/*
 * Keeps the supporter list in a StateFlow that starts empty. refresh replaces the list with the
 * API's answer, so collectors keep seeing the last list that was read successfully.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.sysalin.tv.data.remote.api.SupportersApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SupportersRepository(
    val context: Context,
    val supportersApi: SupportersApi,
) {
    private val state = MutableStateFlow<List<Supporter>>(emptyList())

    /** The supporters as last read. */
    val supporters: StateFlow<List<Supporter>> = state.asStateFlow()

    /** Reads the supporters again; a failed read keeps the last list. */
    suspend fun refresh() {
        try {
            state.value = supportersApi.getSupporters()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still ends, while other failures
            // are only logged.
            throw e
        } catch (e: Exception) {
            Log.w("Supporters", "Supporters could not be read", e)
        }
    }
}
