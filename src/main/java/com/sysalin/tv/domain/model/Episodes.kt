package com.sysalin.tv.domain.model

import kotlin.random.Random

data class EpisodeShuffleSettings(
    val enabled: Boolean = false,
    val includeWatched: Boolean = false,
)

/** Shuffle play: picks a random episode of a series, by default among the unwatched ones. */
class EpisodeShuffle(private val random: Random = Random.Default) {

    /** A random regular episode (season above 0); watched ones only when [includeWatched] or when all are watched. */
    fun pick(videos: List<Video>, watchedVideoIds: Set<String>, includeWatched: Boolean): Video? {
        val episodes = videos.filter { (it.season ?: 0) > 0 && it.episode != null }
        val pool = if (includeWatched) episodes else episodes.filter { it.id !in watchedVideoIds }.ifEmpty { episodes }
        return pool.randomOrNull(random)
    }

    fun pickerFor(videos: List<Video>, watchedVideoIds: Set<String>): RandomEpisodePicker =
        RandomEpisodePicker(this, videos, watchedVideoIds)
}

/** The shuffle bound to one series' episodes and what of them is watched. */
class RandomEpisodePicker(
    private val shuffle: EpisodeShuffle,
    val videos: List<Video>,
    val watchedVideoIds: Set<String>,
) {
    fun pick(includeWatched: Boolean): Video? = shuffle.pick(videos, watchedVideoIds, includeWatched)
}
