/*
 * Keeps two AnimeSkip settings per profile, enabled and client id, in the profile's own
 * "skip_intro_settings" preferences store. Reads follow the active profile. A missing key reads as
 * disabled and as an empty client id. Each write goes to the store of activeProfileId's value at
 * the moment of the call.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The active profile's AnimeSkip settings, in that profile's "skip_intro_settings" store: on or off, and the client id. */
@OptIn(ExperimentalCoroutinesApi::class)
class SkipIntroSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val enabledKey = booleanPreferencesKey("animeskip_enabled")
    val clientIdKey = stringPreferencesKey("animeskip_client_id")

    /**
     * flatMapLatest drops the previous profile's store as soon as the active profile changes, so
     * readers never mix two profiles.
     */
    private val data: Flow<Preferences> = profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }

    val animeSkipEnabled: Flow<Boolean> = data.map { it[enabledKey] ?: false }
    val animeSkipClientId: Flow<String> = data.map { it[clientIdKey] ?: "" }

    suspend fun setAnimeSkipEnabled(enabled: Boolean) {
        store(profileManager.activeProfileId.value).edit { it[enabledKey] = enabled }
    }

    suspend fun setAnimeSkipClientId(clientId: String) {
        // Saves the id trimmed; for example, " abc " is stored as "abc".
        store(profileManager.activeProfileId.value).edit { it[clientIdKey] = clientId.trim() }
    }

    private fun store(profileId: Int): DataStore<Preferences> = appPreferences.get(profileId, "skip_intro_settings")
}
