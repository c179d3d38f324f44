package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

/** A movie the account has watched (sync/watched/movies). */
data class TraktWatchedMovieDto(
    val plays: Int? = null,
    @Json(name = "last_watched_at") val lastWatchedAt: String? = null,
    val movie: TraktMovieDto? = null,
)
