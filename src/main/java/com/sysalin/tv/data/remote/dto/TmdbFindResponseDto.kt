/*
 * Decodes TMDB's find answer, keeping only the matched movie and TV ids; both lists default to
 * empty.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

data class TmdbFindResponseDto(
    @Json(name = "movie_results") val movieResults: List<TmdbIdDto> = emptyList(),
    @Json(name = "tv_results") val tvResults: List<TmdbIdDto> = emptyList(),
)

data class TmdbIdDto(val id: Int)
