package com.sysalin.tv.data.remote.dto.trakt

/** Titles added to the account's watched history (sync/history): movies, and shows with their episodes. */
data class TraktHistoryAddRequestDto(
    val movies: List<TraktHistoryItemDto> = emptyList(),
    val shows: List<TraktHistoryItemDto> = emptyList(),
)

data class TraktHistoryItemDto(
    val ids: TraktIdsDto,
    val seasons: List<TraktHistorySeasonDto>? = null,
)

data class TraktHistorySeasonDto(
    val number: Int,
    val episodes: List<TraktHistoryEpisodeDto>,
)

data class TraktHistoryEpisodeDto(val number: Int)
