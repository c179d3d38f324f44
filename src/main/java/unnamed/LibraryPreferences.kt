/*
 * Keeps two stores per profile. The store from appPreferences.get(profileId, "library") holds
 * titles and sync bookkeeping. The store from forProfile(..., "library_settings") holds sort,
 * filter and display, which the flows re-read whenever the active profile changes. Each sync call
 * is one edit: read decodes the prefixed keys into a LibrarySyncState, LibrarySyncReducer computes
 * the new state, and write puts it back. addItem and removeItem change single keys directly.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.sysalin.tv.domain.model.LibraryChangeDelta
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibrarySnapshotApplyResult
import com.sysalin.tv.domain.model.LibrarySyncReducer
import com.sysalin.tv.domain.model.LibrarySyncState
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The local library of each profile, in its "library" store: one entry per title (keyed
 * "type:id"), the changes not yet pushed with their times, and the sync cursor.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LibraryPreferences(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) : LibraryLocalGateway {
    /**
     * Entries are kept as JSON strings; this instance encodes them in addItem and write and
     * decodes them in read.
     */
    private val gson = Gson()

    /**
     * These three keys live in the library_settings store, not in the per-profile library store;
     * LibraryPreferenceWrite writes the first two.
     */
    val sortKey = stringPreferencesKey("library_sort")
    val filterKey = stringPreferencesKey("library_filter")
    val displayKey = stringPreferencesKey("library_display")

    /** The active profile's library sort order. */
    val sortMode: Flow<SortMode> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, STORE_NAME).data }
            .map { prefs -> SortMode.entries.firstOrNull { it.name == prefs[sortKey] } ?: SortMode.DEFAULT }

    /** The active profile's library filter, as the library's filter choice stores it. */
    val filterSetting: Flow<String?> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, STORE_NAME).data }
            .map { prefs -> prefs[filterKey] }

    /** The active profile's library display choice; null until one is stored. */
    val displaySetting: Flow<String?> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, STORE_NAME).data }
            .map { prefs -> prefs[displayKey] }

    /**
     * Returns the library store of the given profile rather than the active one; entries, pending
     * marks and the sync cursor all live here.
     */
    fun dataStoreFor(profileId: Int): DataStore<Preferences> = appPreferences.get(profileId, "library")

    /**
     * Looks for the entry key of type:id in one snapshot of the store; for example, type movie and
     * id tt1 give item:movie:tt1.
     */
    suspend fun isInLibrary(itemId: String, itemType: String, profileId: Int): Boolean =
        dataStoreFor(profileId).data.first().contains(itemKey("$itemType:$itemId"))

    /**
     * distinctUntilChanged passes a value only when membership flips, not on every edit to the
     * store.
     */
    fun observeIsInLibrary(itemId: String, itemType: String, profileId: Int): Flow<Boolean> =
        dataStoreFor(profileId).data.map { it.contains(itemKey("$itemType:$itemId")) }.distinctUntilChanged()

    /** The titles of the profile's library, newest first. */
    fun observeEntries(profileId: Int): Flow<List<LibraryEntry>> =
        dataStoreFor(profileId).data.map { preferences -> read(preferences).items.values.sortedByDescending { it.addedAt } }

    /** Saves the title and marks it to be pushed. */
    suspend fun addItem(item: SavedLibraryItem, profileId: Int) {
        val entry = LibraryEntry(
            id = item.id, type = item.type, name = item.name, poster = item.poster, posterShape = item.posterShape,
            background = item.background, logo = item.logo, description = item.description,
            releaseInfo = item.releaseInfo, imdbRating = item.imdbRating, genres = item.genres,
            addonBaseUrl = item.addonBaseUrl, listedAt = item.addedAt, addedAt = item.addedAt,
        )
        // The entry and its pending mark are written in one edit, so they are stored together or
        // not at all.
        dataStoreFor(profileId).edit { preferences ->
            val key = LibrarySyncReducer.keyOf(entry)
            preferences[itemKey(key)] = gson.toJson(entry)
            // Clearing a pending delete means a title that was removed and then added again is
            // pushed as an upsert; removeItem does the reverse.
            preferences.remove(pendingDeleteKey(key))
            preferences[pendingUpsertKey(key)] = System.currentTimeMillis()
        }
    }

    /** Drops the title and marks its delete to be pushed. */
    fun removeItem(preferences: MutablePreferences, itemId: String, itemType: String) {
        // This key is built as type:id, while addItem uses LibrarySyncReducer.keyOf; the two must
        // agree for a remove to hit an added title.
        val key = "$itemType:$itemId"
        // Changes only the caller's MutablePreferences, so the removal is saved when the caller's
        // edit finishes.
        preferences.remove(itemKey(key))
        preferences.remove(pendingUpsertKey(key))
        preferences[pendingDeleteKey(key)] = System.currentTimeMillis()
    }

    override suspend fun getSyncState(profileId: Int): LibrarySyncState = read(dataStoreFor(profileId).data.first())

    override suspend fun applySnapshot(profileId: Int, snapshot: List<Any?>, cursor: Long): LibrarySnapshotApplyResult {
        lateinit var result: LibrarySnapshotApplyResult
        // Reading, reducing and writing inside one edit keeps them a single DataStore transaction,
        // so no other edit slips between them.
        dataStoreFor(profileId).edit { preferences ->
            result = LibrarySyncReducer.applySnapshot(read(preferences), snapshot, cursor)
            write(preferences, result.state)
        }
        // By this point the edit block has set result; a failed edit throws before reaching here.
        return result
    }

    override suspend fun applyDeltaChanges(profileId: Int, changes: List<LibraryChangeDelta>): Pair<Int, Int> {
        // Replaced inside the edit with the reducer's upsert and delete counts.
        var counts = 0 to 0
        dataStoreFor(profileId).edit { preferences ->
            val result = LibrarySyncReducer.applyDelta(read(preferences), changes)
            write(preferences, result.state)
            counts = result.appliedUpserts to result.appliedDeletes
        }
        return counts
    }

    override suspend fun acknowledgePush(profileId: Int, pushedAt: Long) {
        // A null result from the reducer means nothing is written.
        dataStoreFor(profileId).edit { preferences ->
            LibrarySyncReducer.acknowledgePush(read(preferences), pushedAt)?.let { write(preferences, it) }
        }
    }

    /** The stored sync state. */
    fun readState(preferences: Preferences): LibrarySyncState = read(preferences)

    /**
     * Sorts the store's keys by prefix into items, upserts and deletes, each keyed by the stripped
     * type:id. The two delta keys match no prefix and are read at the end.
     */
    private fun read(preferences: Preferences): LibrarySyncState {
        val items = LinkedHashMap<String, LibraryEntry>()
        val upserts = HashMap<String, Long>()
        val deletes = HashMap<String, Long>()
        for ((key, value) in preferences.asMap()) {
            when {
                // For example, item:movie:tt1 becomes the key movie:tt1, with its JSON parsed as a
                // LibraryEntry.
                key.name.startsWith(ITEM) -> items[key.name.removePrefix(ITEM)] = gson.fromJson(value as String, LibraryEntry::class.java)
                key.name.startsWith(PENDING_UPSERT) -> upserts[key.name.removePrefix(PENDING_UPSERT)] = value as Long
                key.name.startsWith(PENDING_DELETE) -> deletes[key.name.removePrefix(PENDING_DELETE)] = value as Long
            }
        }
        // A store that was never synced reads as not initialized, with cursor 0.
        return LibrarySyncState(items, upserts, deletes, preferences[DELTA_INITIALIZED] ?: false, preferences[DELTA_CURSOR] ?: 0L)
    }

    private fun write(preferences: MutablePreferences, state: LibrarySyncState) {
        // Every item and pending key is removed first, so anything absent from state is deleted
        // rather than left behind. filter copies the keys into a list before removal.
        preferences.asMap().keys.filter { key -> listOf(ITEM, PENDING_UPSERT, PENDING_DELETE).any { key.name.startsWith(it) } }
            .forEach { preferences.remove(it) }
        state.items.forEach { (key, entry) -> preferences[itemKey(key)] = gson.toJson(entry) }
        state.pendingUpserts.forEach { (key, at) -> preferences[pendingUpsertKey(key)] = at }
        state.pendingDeletes.forEach { (key, at) -> preferences[pendingDeleteKey(key)] = at }
        preferences[DELTA_INITIALIZED] = state.deltaInitialized
        preferences[DELTA_CURSOR] = state.deltaCursorEventId
    }

    companion object {
        /**
         * Name of the settings store; library entries use the store named library instead.
         */
        private const val STORE_NAME = "library_settings"
        private const val ITEM = "item:"
        private const val PENDING_UPSERT = "pending_upsert:"
        private const val PENDING_DELETE = "pending_delete:"
        private val DELTA_INITIALIZED = booleanPreferencesKey("delta_initialized")
        private val DELTA_CURSOR = longPreferencesKey("delta_cursor")

        /**
         * The key builders add the same prefixes that read and write match on.
         */
        private fun itemKey(key: String) = stringPreferencesKey(ITEM + key)
        private fun pendingUpsertKey(key: String) = longPreferencesKey(PENDING_UPSERT + key)
        private fun pendingDeleteKey(key: String) = longPreferencesKey(PENDING_DELETE + key)

        /** Writes [state] through [preferences]. */
        @JvmStatic
        fun writeState(owner: LibraryPreferences, preferences: MutablePreferences, state: LibrarySyncState) = owner.write(preferences, state)

        /** The active profile's store that library preference edits go to. */
        @JvmStatic
        fun preferencesContext(preferences: LibraryPreferences): DataStore<Preferences> =
            preferences.appPreferences.forProfile(preferences.profileManager.activeProfileId.value, STORE_NAME)
    }
}
