package unnamed

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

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

    /** Whether the active profile is signed in to Trakt, again on each change or profile switch. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val signedIn: Flow<Boolean> = profileManager.activeProfile.flatMapLatest { profileId ->
        appPreferences.scoped(profileId, "trakt_auth_store").data.map { !it[ACCESS_TOKEN].isNullOrBlank() }
    }

    /** Keeps the tokens of an approved device sign-in for the active profile. */
    suspend fun saveTokens(accessToken: String, refreshToken: String) {
        appPreferences.scoped(profileManager.activeProfileId.value, "trakt_auth_store").edit {
            it[ACCESS_TOKEN] = accessToken
            it[refreshTokenKey] = refreshToken
        }
    }

    /** Signs the active profile out of Trakt. */
    suspend fun clear() {
        appPreferences.scoped(profileManager.activeProfileId.value, "trakt_auth_store").edit { it.clear() }
    }

    private companion object {
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
    }
}
