package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MediaInfo(
    val type: String,
    val id: String,
    @SerialName("original_type") val originalType: String = type,
    @SerialName("season") val seasonNumber: Int? = null,
    @SerialName("episode") val episodeNumber: Int? = null,
    @SerialName("absolute_number") val absoluteNumber: Int? = null,
    val title: String? = null,
    @SerialName("tmdb_id") val tmdbId: String? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("addon_id") val addonId: String? = null,
    @SerialName("stream_provider") val streamProvider: String? = null,
    @SerialName("stream_name") val streamName: String? = null,
    val source: PartySource? = null,
) {
    /** Names the media across the party: type, id, and season and episode where set. */
    fun key(): String = listOfNotNull(type, id, seasonNumber, episodeNumber).joinToString(":")
}

/** The key of the media that a player plays, as [MediaInfo.key] names it across the party. */
fun buildSourceKey(episode: Int?, season: Int?, type: String, id: String): String =
    MediaInfo(type, id, seasonNumber = season, episodeNumber = episode).key()
