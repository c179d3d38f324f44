/*
 * Runs an untyped edit block, such as a StoreUpdate, against a preferences store and returns the
 * preferences as they stand after the edit.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** Applies an edit lambda to a preferences DataStore, as Preferences.edit does. */
object StoreUpdates {
    /**
     * The cast is unchecked, so block must be a suspend edit over MutablePreferences.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateStore(store: DataStore<Preferences>, block: Any): Preferences =
        store.edit(block as suspend (MutablePreferences) -> Unit)

    suspend fun update(store: DataStore<Preferences>, block: Any): Preferences = updateStore(store, block)
}
