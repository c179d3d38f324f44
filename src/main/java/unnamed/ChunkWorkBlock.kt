/*
 * Sets the boolean preference list_option_enabled_ followed by optionId to enable, when run as a
 * DataStore edit transform.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.coroutines.Continuation

/** Turns one list option on or off in the profile's store. */
class ChunkWorkBlock(
    val optionId: String,
    val enable: Boolean,
    val repository: ListOptionRepository,
    val scope: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // The key is built from the id, so each option keeps its own flag and a write replaces
        // only that option's entry.
        preferences[booleanPreferencesKey("list_option_enabled_$optionId")] = enable
    }
}
