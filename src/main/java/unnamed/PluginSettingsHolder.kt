/*
 * Keeps the active profile's plugin switches, installed repositories and their scrapers in that
 * profile's DataStore, with the two lists stored as JSON array strings. Reads follow the active
 * profile: each flow decodes its key again on every emission of the current store. Writes go
 * through edit, which decodes, changes and re-encodes the lists inside one DataStore transaction.
 * Scrapers point to their repository by repositoryId, so saving or removing a repository also
 * replaces or drops its scrapers.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.squareup.moshi.Moshi
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject

/**
 * The active profile's plugin settings, in that profile's "plugin_settings" store: the switches,
 * the installed repositories and their scrapers (as JSON lists).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PluginSettingsHolder(
    val context: Context,
    val moshi: Moshi,
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    /**
     * When activeProfile emits a new id, flatMapLatest drops the previous store's flow, so readers
     * only see the current profile's preferences.
     */
    private val data: Flow<Preferences> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }

    /**
     * With no saved value, plugins count as enabled and grouping by repository counts as off.
     */
    val pluginsEnabled: Flow<Boolean> = data.map { it[PLUGINS_ENABLED] ?: true }
    val groupStreamsByRepository: Flow<Boolean> = data.map { it[GROUP_BY_REPOSITORY] ?: false }
    /**
     * A missing or blank value decodes to an empty list, so a new profile starts with no
     * repositories or scrapers.
     */
    val repositories: Flow<List<PluginRepository>> = data.map { readRepositories(it[REPOSITORIES]) }
    val scrapers: Flow<List<ScraperInfo>> = data.map { readScrapers(it[SCRAPERS]) }

    /** Stores [repository] (replacing one with the same url) and puts its scrapers in place of the old ones. */
    suspend fun saveRepository(repository: PluginRepository, repositoryScrapers: List<ScraperInfo>) = edit { prefs ->
        val repos = readRepositories(prefs[REPOSITORIES]).filterNot { it.url == repository.url || it.id == repository.id }
        // The filter drops any stored repository that matches by url or by id, so a repository
        // re-added under a changed url but the same id replaces the old entry instead of
        // duplicating it; the new one is appended last.
        prefs[REPOSITORIES] = writeRepositories(repos + repository)
        val old = readScrapers(prefs[SCRAPERS])
        // A scraper that was already installed keeps its enabled switch.
        val merged = repositoryScrapers.map { scraper ->
            val previous = old.firstOrNull { it.id == scraper.id && it.repositoryId == scraper.repositoryId }
            // For example, if scraper "a" of repository "r" was saved disabled and the fresh list
            // has it enabled, it is stored disabled.
            if (previous != null) scraper.copy(enabled = previous.enabled) else scraper
        }
        // Every old scraper of this repository id is dropped and the merged list appended, so
        // scrapers missing from the fresh list disappear.
        prefs[SCRAPERS] = writeScrapers(old.filterNot { it.repositoryId == repository.id } + merged)
    }

    /**
     * Removes every repository with this url and every scraper whose repositoryId belongs to one
     * of them; an unknown url leaves both lists as they were.
     */
    suspend fun removeRepository(url: String) = edit { prefs ->
        val repos = readRepositories(prefs[REPOSITORIES])
        // The ids are collected before the repositories are filtered out, since afterwards nothing
        // links the url to its scrapers.
        val removed = repos.filter { it.url == url }.map { it.id }.toSet()
        prefs[REPOSITORIES] = writeRepositories(repos.filterNot { it.url == url })
        prefs[SCRAPERS] = writeScrapers(readScrapers(prefs[SCRAPERS]).filterNot { it.repositoryId in removed })
    }

    /**
     * Changes every scraper with this id, whatever its repository; an unknown id leaves the list
     * unchanged.
     */
    suspend fun setScraperEnabled(id: String, enabled: Boolean) = edit { prefs ->
        prefs[SCRAPERS] = writeScrapers(readScrapers(prefs[SCRAPERS]).map { if (it.id == id) it.copy(enabled = enabled) else it })
    }

    private fun store(profileId: Int): DataStore<Preferences> = appPreferences.get(profileId, "plugin_settings")

    private suspend fun edit(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
        // The store is picked from activeProfileId's value at the moment of the call, not from the
        // activeProfile flow that the reads follow.
        store(profileManager.activeProfileId.value).edit { block(it) }
    }

    companion object {
        private val PLUGINS_ENABLED = booleanPreferencesKey("plugins_enabled")
        private val GROUP_BY_REPOSITORY = booleanPreferencesKey("group_streams_by_repository")
        private val REPOSITORIES = stringPreferencesKey("repositories")
        private val SCRAPERS = stringPreferencesKey("scrapers")

        /**
         * id and url are required, and getString throws if either is absent. An unknown or missing
         * type becomes LOCAL_SCRAPER, and a missing enabled flag counts as true. Malformed JSON
         * throws.
         */
        private fun readRepositories(json: String?): List<PluginRepository> {
            if (json.isNullOrBlank()) return emptyList()
            val array = JSONArray(json)
            return (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                PluginRepository(
                    id = o.getString("id"),
                    name = o.optString("name"),
                    url = o.getString("url"),
                    type = PluginRepository.Type.entries.firstOrNull { it.name == o.optString("type") }
                        ?: PluginRepository.Type.LOCAL_SCRAPER,
                    enabled = o.optBoolean("enabled", true),
                )
            }
        }

        private fun writeRepositories(list: List<PluginRepository>): String = JSONArray(list.map {
            JSONObject().put("id", it.id).put("name", it.name).put("url", it.url)
                .put("type", it.type.name).put("enabled", it.enabled)
        }).toString()

        /**
         * isNull is true for a missing key as well as for an explicit JSON null, so either case
         * gives a null repositoryId or version. A missing supportedTypes array gives an empty
         * list.
         */
        private fun readScrapers(json: String?): List<ScraperInfo> {
            if (json.isNullOrBlank()) return emptyList()
            val array = JSONArray(json)
            return (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                val types = o.optJSONArray("supportedTypes")
                ScraperInfo(
                    id = o.getString("id"),
                    name = o.optString("name"),
                    repositoryId = if (o.isNull("repositoryId")) null else o.optString("repositoryId"),
                    version = if (o.isNull("version")) null else o.optString("version"),
                    enabled = o.optBoolean("enabled", true),
                    supportedTypes = if (types == null) emptyList() else (0 until types.length()).map { types.getString(it) },
                )
            }
        }

        private fun writeScrapers(list: List<ScraperInfo>): String = JSONArray(list.map {
            // Nulls are written as JSONObject.NULL so that readScrapers's isNull check turns them
            // back into null.
            JSONObject().put("id", it.id).put("name", it.name).put("repositoryId", it.repositoryId ?: JSONObject.NULL)
                .put("version", it.version ?: JSONObject.NULL).put("enabled", it.enabled)
                .put("supportedTypes", JSONArray(it.supportedTypes))
        }).toString()
    }
}
