package unnamed

import android.content.Context
import android.util.Log
import com.sysalin.tv.data.remote.api.UniqueContributionsApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ContributorsRepository(
    val context: Context,
    val uniqueContributionsApi: UniqueContributionsApi,
    val uniqueContributionsToken: String,
) {
    private val state = MutableStateFlow<List<GitHubContributor>>(emptyList())

    /** The contributors as last read, in the order the service gives them. */
    val contributors: StateFlow<List<GitHubContributor>> = state.asStateFlow()

    /** Reads the contributors again with the service's token; a failed read keeps the last list. */
    suspend fun refresh() {
        try {
            state.value = uniqueContributionsApi.getContributors("Bearer $uniqueContributionsToken")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("Contributors", "Contributors could not be read", e)
        }
    }
}
