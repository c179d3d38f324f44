package unnamed

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class TraktAuthDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val accessTokenKey = ACCESS_TOKEN
    val refreshTokenKey = stringPreferencesKey("refresh_token")
    val tokenTypeKey = stringPreferencesKey("token_type")
    val createdAtKey = longPreferencesKey("created_at")
    val expiresInKey = intPreferencesKey("expires_in")

    /** The active profile's Trakt access token, or null when Trakt is not connected. */
    suspend fun accessToken(): String? =
        appPreferences.scoped(profileManager.activeProfileId.value, "trakt_auth_store").data.first()[ACCESS_TOKEN]

    private companion object {
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
    }
}
