/*
 * Holds one search hit: its type, score and the matched movie or show.
 */
package com.sysalin.tv.data.remote.dto.trakt

data class TraktSearchResultDto(
    val type: String? = null,
    val score: Double? = null,
    val movie: TraktMovieDto? = null,
    val show: TraktShowDto? = null,
)
