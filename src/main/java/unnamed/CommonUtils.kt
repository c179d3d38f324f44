/*
 * Runs block on a mutable copy of the store's preferences. The changes are written in one atomic
 * update once block returns, and nothing is written if it throws.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

object CommonUtils {
    /** Edits [store] in one transaction. */
    @JvmStatic
    suspend fun editPreferences(store: DataStore<Preferences>, block: suspend (MutablePreferences) -> Unit): Preferences =
        store.edit(block)
}
