/*
 * Holds Trakt's set of ids for a title, and any of them may be missing.
 */
package com.sysalin.tv.data.remote.dto.trakt

data class TraktIdsDto(
    val trakt: Long? = null,
    val slug: String? = null,
    val imdb: String? = null,
    val tmdb: Int? = null,
)
