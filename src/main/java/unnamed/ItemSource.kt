package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/** A profile's named preference store, read as a flow; [settings] tells the active profile. */
class ItemSource(private val appPreferences: AppPreferences, val settings: ProfileManager) {
    fun observe(profileId: Int, name: String): Flow<Preferences> = appPreferences.get(profileId, name).data
}
