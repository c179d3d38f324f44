/*
 * Builds the DataStore edit block for three settings writes, chosen by kind, with the key's owner
 * in target and the new value in value; StoreUpdates passes such a block to DataStore.edit. Any
 * other kind throws IllegalArgumentException, and a target or value of the wrong type fails its
 * cast.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.ExperienceMode
import kotlin.coroutines.Continuation

/**
 * Edit lambdas chosen by kind: 4 adds a query to the local search store, 7 stores the debrid
 * stream preferences, 10 stores the experience mode.
 */
class StoreUpdate(
    private val kind: Int,
    private val target: Any?,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(edit: MutablePreferences) {
        when (kind) {
            4 -> {
                val store = target as LocalStore
                // Appends to what the key already holds, treating an unset key as empty.
                edit[store.recentQueriesKey] = edit[store.recentQueriesKey].orEmpty() + (value as String)
            }
            7 -> edit[DebridSettingsStore.STREAM_PREFERENCES] = DebridSettingsStore.encode(value as DebridStreamPreferences)
            // Stored as the constant's name, so renaming a constant leaves old stored values
            // unmatched.
            10 -> edit[stringPreferencesKey("experience_mode")] = (value as ExperienceMode).name
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
