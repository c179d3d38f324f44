package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** Edit lambda for the library preferences: kind 0 stores the sort, any other kind the filter. */
class LibraryPreferenceWrite(
    private val preferences: LibraryPreferences,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(edit: MutablePreferences) {
        edit[if (kind == 0) preferences.sortKey else preferences.filterKey] = value
    }
}
