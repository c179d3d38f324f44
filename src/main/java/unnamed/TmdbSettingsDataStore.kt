/*
 * Builds the TMDB settings from whichever profile is active. The settings flow follows
 * ProfileManager.activeProfile through flatMapLatest, so a profile switch drops the old store's
 * stream and reads the new profile's store. Writes go through set, which picks the store from
 * activeProfileId at the moment of the call. Both paths reach the store through store(), so they
 * address the same store for the same profile. The keys' name strings are what is saved on disk.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The active profile's TMDB enrichment settings, in that profile's "tmdb_settings" store: the
 * language and one switch per kind of data taken from TMDB. A missing switch reads as on, except
 * enabled.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class TmdbSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    /** The language that metadata is asked for in. */
    val languageKey = stringPreferencesKey("tmdb_language")
    /**
     * Renaming any of these name strings leaves values saved under the old name unread, so they
     * fall back to their defaults in settings.
     */
    val enabledKey = booleanPreferencesKey("tmdb_enabled")
    val artworkKey = booleanPreferencesKey("tmdb_artwork")
    val basicInfoKey = booleanPreferencesKey("tmdb_basic_info")
    val detailsKey = booleanPreferencesKey("tmdb_details")
    val creditsKey = booleanPreferencesKey("tmdb_credits")
    val productionsKey = booleanPreferencesKey("tmdb_productions")
    val networksKey = booleanPreferencesKey("tmdb_networks")
    val episodesKey = booleanPreferencesKey("tmdb_episodes")
    val trailersKey = booleanPreferencesKey("tmdb_trailers")
    val moreLikeThisKey = booleanPreferencesKey("tmdb_more_like_this")
    val collectionsKey = booleanPreferencesKey("tmdb_collections")
    val enrichContinueWatchingKey = booleanPreferencesKey("tmdb_enrich_continue_watching")
    val modernHomeKey = booleanPreferencesKey("tmdb_modern_home_enabled")

    /**
     * flatMapLatest cancels the previous profile's data stream when the active profile changes,
     * and map rebuilds a whole TmdbSettings on every emission. A store with nothing saved gives
     * enabled false, language "en" and every other switch true.
     */
    val settings: Flow<TmdbSettings> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }.map { prefs ->
            TmdbSettings(
                enabled = prefs[enabledKey] ?: false,
                language = prefs[languageKey] ?: "en",
                useArtwork = prefs[artworkKey] ?: true,
                useBasicInfo = prefs[basicInfoKey] ?: true,
                useDetails = prefs[detailsKey] ?: true,
                useCredits = prefs[creditsKey] ?: true,
                useProductions = prefs[productionsKey] ?: true,
                useNetworks = prefs[networksKey] ?: true,
                useEpisodes = prefs[episodesKey] ?: true,
                useTrailers = prefs[trailersKey] ?: true,
                useMoreLikeThis = prefs[moreLikeThisKey] ?: true,
                useCollections = prefs[collectionsKey] ?: true,
                enrichContinueWatching = prefs[enrichContinueWatchingKey] ?: true,
                modernHomeEnabled = prefs[modernHomeKey] ?: true,
            )
        }

    /** Writes one setting in the active profile's store. */
    suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        // The profile id is read when the write runs, not when the caller read settings, so a
        // write that lands after a profile switch goes to the new profile. edit performs a
        // read-modify-write on the store.
        store(profileManager.activeProfileId.value).edit { it[key] = value }
    }

    /**
     * Every read and write asks AppPreferences for the store by profile id and the fixed name
     * "tmdb_settings".
     */
    private fun store(profileId: Int): DataStore<Preferences> = appPreferences.get(profileId, "tmdb_settings")
}
