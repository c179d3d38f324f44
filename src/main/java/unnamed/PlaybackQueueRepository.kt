/*
 * Bundles addon cache, stream preferences, watch progress, saver, series item and profiles, with
 * no behavior.
 */
package unnamed

class PlaybackQueueRepository(
    val addonResourceCache: AddonResourceCache,
    val streamPreferences: StreamPreferences,
    val watchProgressRepository: WatchProgressRepository,
    val progressSaver: ProgressSaver,
    val seriesItem: SeriesItem,
    val profileManager: ProfileManager,
)
