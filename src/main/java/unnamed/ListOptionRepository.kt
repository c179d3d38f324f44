package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

/** The MDBList lists offered as options, each on or off, kept per profile. */
class ListOptionRepository(val store: Store) {
    class Store(private val appPreferences: AppPreferences, private val profileManager: ProfileManager) {
        /** The profile whose options an edit changes. */
        fun currentScope(): Int = profileManager.activeProfileId.value

        suspend fun runInScope(scope: Int, block: suspend (MutablePreferences) -> Unit) {
            appPreferences.scoped(scope, "mdblist_settings").edit(block)
        }
    }
}
