/*
 * Keeps each profile's debrid API keys, linked-credential set, stream templates, onboarding flag
 * and stream sort and filter preferences in that profile's "debrid_settings" preference store.
 * settingsFlow follows the active profile and reads whichever store it points at, turning the raw
 * preferences into DebridSettings. The suspend setters go through edit, which picks the store from
 * the active profile id at the moment it runs. The templates are written through dataStore and
 * DataStoreEdits instead. Stream preferences are kept as one JSON string, written by encode and
 * turned back into an object by decode.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.intPreferencesKey
import kotlin.coroutines.Continuation
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.DebridStreamCodecFilter
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter
import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamSortCriterion
import com.sysalin.tv.domain.model.DebridStreamSortDirection
import com.sysalin.tv.domain.model.DebridStreamSortKey
import com.sysalin.tv.domain.model.DebridStreamSortMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject

/** The active profile's debrid settings, in that profile's "debrid_settings" store. */
@OptIn(ExperimentalCoroutinesApi::class)
class DebridSettingsStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val instantPlaybackLimitKey = intPreferencesKey("instant_playback_preparation_limit")
    /**
     * Both templates are written together by saveTemplate, and read() gives "" for either one
     * while it is unset.
     */
    val nameTemplateKey = stringPreferencesKey("stream_name_template")
    val descriptionTemplateKey = stringPreferencesKey("stream_description_template")

    /** Stores both stream templates (continuation-passing form, as state-machine lambdas call it). */
    fun saveTemplate(nameTemplate: String, descriptionTemplate: String, continuation: Continuation<*>): Any? =
        DataStoreEdits.edit(dataStore(this), TemplateUpdate(this, nameTemplate, descriptionTemplate, null, 3), continuation)

    /** Whether the debrid settings sync with the account. */
    val firstFlagKey = booleanPreferencesKey("debrid_sync_enabled")

    /** Set to make the next load of the debrid services a forced reload. */
    val secondFlagKey = booleanPreferencesKey("debrid_force_reload")

    /** The store that edits go to, as the merged lambdas call it. */
    fun dataFlow(): DataStore<Preferences> = dataStore(this)

    /**
     * flatMapLatest stops collecting the previous profile's store as soon as the active profile
     * changes, so values from the profile just left are not emitted after the switch.
     */
    val settingsFlow: Flow<DebridSettings> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }.map { read(it) }

    /**
     * read() reports this as hasShownOnboarding, which stays false until this has run.
     */
    suspend fun markOnboardingSeen() = edit { it[ONBOARDING_SHOWN] = true }

    /**
     * Replaces the whole preferences object with its JSON form; no single field can be updated on
     * its own.
     */
    suspend fun setStreamPreferences(preferences: DebridStreamPreferences) =
        edit { it[STREAM_PREFERENCES] = encode(preferences) }

    /**
     * Sets only the key and leaves the linked-credential set alone, so a provider that is already
     * marked linked stays marked.
     */
    suspend fun setApiKey(providerId: String, apiKey: String) = edit { it[apiKeyKey(providerId)] = apiKey }

    /** Stores the keys that came from the account (provider id to key) in one edit, each marked linked. */
    suspend fun setLinkedApiKeys(keys: Map<String, String>) = edit { prefs ->
        keys.forEach { (providerId, apiKey) -> prefs[apiKeyKey(providerId)] = apiKey }
        // Example: a linked set of {torbox} plus keys for {premiumize} gives {torbox, premiumize}.
        // A provider that is already in the set appears in it only once.
        prefs[LINKED_CREDENTIALS] = (prefs[LINKED_CREDENTIALS] ?: emptySet()) + keys.keys
    }

    /** Drops the provider's key; a key that came from the account is no longer marked linked. */
    suspend fun removeApiKey(providerId: String) = edit { prefs ->
        prefs.remove(apiKeyKey(providerId))
        // Removing a provider that is not in the set leaves the set as it was. When the set key
        // was absent, it is written as an empty set.
        prefs[LINKED_CREDENTIALS] = (prefs[LINKED_CREDENTIALS] ?: emptySet()) - providerId
    }

    /**
     * Each missing key falls back: the API keys and templates to "", the onboarding flag to false,
     * and the linked set to empty. The stream preferences fall back through decode.
     */
    private fun read(prefs: Preferences): DebridSettings {
        return DebridSettings(
            torboxApiKey = prefs[apiKeyKey("torbox")] ?: "",
            premiumizeApiKey = prefs[apiKeyKey("premiumize")] ?: "",
            realDebridApiKey = prefs[apiKeyKey("realdebrid")] ?: "",
            streamPreferences = decode(prefs[STREAM_PREFERENCES]),
            streamNameTemplate = prefs[nameTemplateKey] ?: "",
            streamDescriptionTemplate = prefs[descriptionTemplateKey] ?: "",
            hasShownOnboarding = prefs[ONBOARDING_SHOWN] ?: false,
            linkedCredentials = prefs[LINKED_CREDENTIALS] ?: emptySet(),
        )
    }

    /**
     * One store per profile id under the name "debrid_settings". This reading and editing path
     * uses get, while dataStore uses forProfile.
     */
    private fun store(profileId: Int): DataStore<Preferences> = appPreferences.get(profileId, "debrid_settings")

    private suspend fun edit(block: (MutablePreferences) -> Unit) {
        // The profile id is read when the edit runs, not when the caller decided to write, so a
        // write made during a profile switch goes to whichever profile is active then.
        store(profileManager.activeProfileId.value).edit { block(it) }
    }

    companion object {
        /** The active profile's store that debrid settings edits go to. */
        @JvmStatic
        fun dataStore(store: DebridSettingsStore): DataStore<Preferences> =
            store.appPreferences.forProfile(store.profileManager.activeProfileId.value, "debrid_settings")

        private val ONBOARDING_SHOWN = booleanPreferencesKey("onboarding_shown")
        /**
         * Holds the JSON string from encode; setStreamPreferences replaces it whole.
         */
        internal val STREAM_PREFERENCES = stringPreferencesKey("stream_preferences")
        /**
         * Holds the ids of providers whose key came from the account; only setLinkedApiKeys adds
         * to it, and removeApiKey takes ids away.
         */
        internal val LINKED_CREDENTIALS = stringSetPreferencesKey("linked_credentials")

        /**
         * For example, "torbox" gives the key "torbox_api_key". read() looks up the ids torbox,
         * premiumize and realdebrid.
         */
        internal fun apiKeyKey(providerId: String) = stringPreferencesKey(providerId + "_api_key")

        /**
         * Enums are written by their name, and sortCriteria as an array of {key, direction}
         * objects; decode matches these back by exact name.
         */
        internal fun encode(p: DebridStreamPreferences): String = JSONObject()
            .put("sortMode", p.sortMode.name)
            .put("sortCriteria", JSONArray(p.sortCriteria.map { JSONObject().put("key", it.key.name).put("direction", it.direction.name) }))
            .put("maxResults", p.maxResults)
            .put("maxPerResolution", p.maxPerResolution)
            .put("maxPerQuality", p.maxPerQuality)
            .put("minimumQuality", p.minimumQuality.name)
            .put("sizeFilter", p.sizeFilter.name)
            .put("cachedFilter", p.cachedFilter.name)
            .put("codecFilter", p.codecFilter.name)
            .toString()

        /** A missing or unreadable value reads as DebridStreamPreferences(); an unknown name as its default. */
        private fun decode(json: String?): DebridStreamPreferences {
            val defaults = DebridStreamPreferences()
            // Null input, or input that is only whitespace, returns the defaults without parsing.
            if (json.isNullOrBlank()) return defaults
            return try {
                // Malformed JSON throws a JSONException here, which ends in the defaults.
                val o = JSONObject(json)
                // A missing sortCriteria keeps the default criteria. An array that is present but
                // empty gives an empty list, not the defaults.
                val criteria = o.optJSONArray("sortCriteria")?.let { array ->
                    (0 until array.length()).mapNotNull { i ->
                        val c = array.getJSONObject(i)
                        // A criterion whose key names no DebridStreamSortKey is dropped, so the
                        // decoded list can be shorter than the stored one.
                        val key = enumOf(c.optString("key"), DebridStreamSortKey.entries) ?: return@mapNotNull null
                        // An unknown or missing direction becomes DESC, not the default
                        // criterion's direction.
                        DebridStreamSortCriterion(key, enumOf(c.optString("direction"), DebridStreamSortDirection.entries) ?: DebridStreamSortDirection.DESC)
                    }
                } ?: defaults.sortCriteria
                // optInt keeps the default when a count is missing or can't be read as a number.
                DebridStreamPreferences(
                    sortMode = enumOf(o.optString("sortMode"), DebridStreamSortMode.entries) ?: defaults.sortMode,
                    sortCriteria = criteria,
                    maxResults = o.optInt("maxResults", defaults.maxResults),
                    maxPerResolution = o.optInt("maxPerResolution", defaults.maxPerResolution),
                    maxPerQuality = o.optInt("maxPerQuality", defaults.maxPerQuality),
                    minimumQuality = enumOf(o.optString("minimumQuality"), DebridStreamMinimumQuality.entries) ?: defaults.minimumQuality,
                    sizeFilter = enumOf(o.optString("sizeFilter"), DebridStreamFeatureFilter.entries) ?: defaults.sizeFilter,
                    cachedFilter = enumOf(o.optString("cachedFilter"), DebridStreamFeatureFilter.entries) ?: defaults.cachedFilter,
                    codecFilter = enumOf(o.optString("codecFilter"), DebridStreamCodecFilter.entries) ?: defaults.codecFilter,
                )
            } catch (_: org.json.JSONException) {
                // This is also reached when a sortCriteria element is not an object, because
                // getJSONObject throws; every field is then reset, not only the criteria.
                defaults
            }
        }

        /**
         * The name must match an entry's name exactly, case included. A missing field matches no
         * entry and gives null, so the caller falls back to its default.
         */
        private fun <E : Enum<E>> enumOf(name: String, entries: List<E>): E? = entries.firstOrNull { it.name == name }
    }
}
