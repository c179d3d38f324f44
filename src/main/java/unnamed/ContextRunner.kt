package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** Runs an edit lambda on a preferences DataStore, as Preferences.edit does. */
object ContextRunner {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(store: DataStore<Preferences>, block: Any): Preferences =
        store.edit(block as suspend (MutablePreferences) -> Unit)
}
