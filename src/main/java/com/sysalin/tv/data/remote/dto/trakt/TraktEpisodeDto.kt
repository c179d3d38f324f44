/*
 * Holds an episode by season, number, title and ids, all optional.
 */
package com.sysalin.tv.data.remote.dto.trakt

data class TraktEpisodeDto(
    val season: Int? = null,
    val number: Int? = null,
    val title: String? = null,
    val ids: TraktIdsDto? = null,
)
