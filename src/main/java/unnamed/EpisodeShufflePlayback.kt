/*
 * Holds an episode shuffle together with the repositories, series item and profile manager that go
 * with it.
 */
package unnamed

import com.sysalin.tv.domain.model.EpisodeShuffle

class EpisodeShufflePlayback(
    val episodeShuffleRepository: EpisodeShuffleRepository,
    val shuffle: EpisodeShuffle,
    val watchProgressRepository: WatchProgressRepository,
    val seriesItem: SeriesItem,
    val profileManager: ProfileManager,
)
