package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

/** A paused playback of the account (sync/playback): a movie, or an episode of a show. */
data class TraktPlaybackItemDto(
    val id: Long? = null,
    val progress: Double? = null,
    @Json(name = "paused_at") val pausedAt: String? = null,
    val type: String? = null,
    val movie: TraktMovieDto? = null,
    val episode: TraktEpisodeDto? = null,
    val show: TraktShowDto? = null,
)
