package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** The DataStore edit under the name the merged lambdas call it by. */
object AppUtils {
    /** [block] is a preference-editing suspend lambda (a merged lambda class). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun runWithScope(store: DataStore<Preferences>, block: Any): Preferences =
        store.edit(block as suspend (MutablePreferences) -> Unit)
}
