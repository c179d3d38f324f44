package com.sysalin.tv.domain.model

data class EpisodeShuffleSettings(
    val enabled: Boolean = false,
    val includeWatched: Boolean = false,
)

/** Picks a random episode of a series. */
fun interface RandomEpisodePicker {
    fun pick(videos: List<Video>): Video?
}

/** The shuffle: a random episode among those with a season above 0. */
class EpisodeShuffle(private val random: kotlin.random.Random = kotlin.random.Random.Default) : RandomEpisodePicker {
    override fun pick(videos: List<Video>): Video? =
        videos.filter { (it.season ?: 0) > 0 && it.episode != null }.randomOrNull(random)
}
