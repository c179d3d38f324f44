package unnamed

import com.sysalin.tv.domain.model.WatchProgress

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
    /**
     * Stores [progress] for the profile. Tracking services learn of it through the scrobbles that
     * the caller sends when [syncRemote] is set.
     */
    suspend fun saveProgress(profileId: Int, progress: WatchProgress, syncRemote: Boolean) {
        progressSaver.save(profileId, progress)
    }
}
