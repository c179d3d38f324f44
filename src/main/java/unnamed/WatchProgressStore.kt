package unnamed

import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class WatchProgressStore(
    val progressSaver: ProgressSaver,
    val traktSettingsDataStore: TraktSettingsDataStore,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val suspendOwner: SuspendOwner,
    val seriesItem: SeriesItem,
    val resultOwner: ResultOwner,
    val authManager: AuthManager,
    val metaRepository: MetaRepository,
    val tmdbService: TmdbService,
    val profileManager: ProfileManager,
    val sourceSetHolder: SourceSetHolder,
    val watchProgressSourceSet: WatchProgressSourceSet,
    val watchProgressStore2: WatchProgressStore2,
    val playbackSourceResolver: PlaybackSourceResolver,
) : WatchProgressRepository {
    private val gson = Gson()

    /** Progress is kept on the device: no load waits for a first sync. */
    fun isInitialSyncPending(): Boolean = false

    /** The oldest last-watched time that continue watching keeps: none for progress kept on the device. */
    fun progressCutoffMs(maxItems: Int, nowMs: Long): Long? = null

    /** The profile whose watched items are read. */
    val watchedItemsSource: StateFlow<Int> get() = profileManager.activeProfileId

    /** The profile's progress entries, as they are saved ("progress:<videoId>" in its "watch_progress" store). */
    fun observeProgress(profileId: Int): Flow<List<WatchProgress>> =
        progressSaver.appPreferences.get(profileId, "watch_progress").data.map { progressEntries(it) }

    /** The profile's watched films and episodes: its completed progress entries. */
    fun observeWatchedItems(profileId: Int): Flow<List<WatchedItem>> =
        observeProgress(profileId).map { entries ->
            entries.filter { it.isCompleted() }
                .map { WatchedItem(it.contentId, it.contentType, it.name, it.season, it.episode, it.lastWatched) }
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    override val watchedMovieIds: Flow<Set<String>> =
        watchedItemsSource.flatMapLatest { observeWatchedItems(it) }
            .map { items -> items.filter { it.contentType == "movie" }.mapTo(LinkedHashSet()) { it.contentId } }

    /** Only dismissals hide a title here, and those the home screen applies itself. */
    fun isHiddenFromContinueWatching(contentId: String): Boolean = false

    private fun progressEntries(prefs: Preferences): List<WatchProgress> =
        prefs.asMap().entries.filter { it.key.name.startsWith("progress:") }
            .mapNotNull { entry -> (entry.value as? String)?.let { runCatching { gson.fromJson(it, WatchProgress::class.java) }.getOrNull() } }
    /**
     * Stores [progress] for the profile. Tracking services learn of it through the scrobbles that
     * the caller sends when [syncRemote] is set.
     */
    suspend fun saveProgress(profileId: Int, progress: WatchProgress, syncRemote: Boolean) {
        progressSaver.save(profileId, progress)
    }

    /**
     * The title id that this video's progress is kept under for the profile: that of its saved
     * entry, so a title opened under another of its ids keeps one entry; else [contentId].
     */
    suspend fun resolveKey(contentId: String, videoId: String?, profileId: Int): String {
        if (videoId == null) return contentId
        return observeProgress(profileId).first().firstOrNull { it.videoId == videoId }?.contentId ?: contentId
    }

    /** Stores finished [progress]: its completed entry makes the film or episode watched for the profile. */
    suspend fun saveCompletion(progress: WatchProgress, profileId: Int, syncRemote: Boolean) {
        saveProgress(profileId, progress, syncRemote)
    }

    /** Stores [progress] for the profile; a crash save (the player's last write as it goes) is kept like any other. */
    suspend fun saveProgress(progress: WatchProgress, profileId: Int, isCrashSave: Boolean) {
        progressSaver.save(profileId, progress)
    }
}
