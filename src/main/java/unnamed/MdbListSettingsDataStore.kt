package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey

class MdbListSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    /** The MDBList API key. */
    val textKey = stringPreferencesKey("mdblist_api_key")

    /** The rating sources in their order, comma-joined. */
    val listKey = stringPreferencesKey("mdblist_rating_order")
}
