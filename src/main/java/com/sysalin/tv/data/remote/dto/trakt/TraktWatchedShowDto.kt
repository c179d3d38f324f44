package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

/** A show the account has watched (sync/watched/shows), with its watched episodes by season. */
data class TraktWatchedShowDto(
    val plays: Int? = null,
    @Json(name = "last_watched_at") val lastWatchedAt: String? = null,
    val show: TraktShowDto? = null,
    val seasons: List<TraktWatchedSeasonDto>? = null,
)

data class TraktWatchedSeasonDto(
    val number: Int? = null,
    val episodes: List<TraktWatchedShowEpisodeDto>? = null,
)

data class TraktWatchedShowEpisodeDto(
    val number: Int? = null,
    val plays: Int? = null,
    @Json(name = "last_watched_at") val lastWatchedAt: String? = null,
)
