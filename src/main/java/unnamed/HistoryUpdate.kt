package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** Edit lambda for the search history; kind 1 adds a query (a query already there stays once). */
class HistoryUpdate(
    private val kind: Int,
    private val store: SearchHistoryDataStore,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(edit: MutablePreferences) {
        when (kind) {
            1 -> edit[store.stringSetKey] = edit[store.stringSetKey].orEmpty() + query
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
