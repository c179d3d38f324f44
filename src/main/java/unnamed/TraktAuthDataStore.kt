package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class TraktAuthDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    /** The active profile's Trakt access token, or null when Trakt is not connected. */
    suspend fun accessToken(): String? =
        appPreferences.scoped(profileManager.activeProfileId.value, "trakt_auth_store").data.first()[ACCESS_TOKEN]

    private companion object {
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
    }
}
