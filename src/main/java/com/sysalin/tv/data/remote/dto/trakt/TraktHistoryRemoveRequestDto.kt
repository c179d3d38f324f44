package com.sysalin.tv.data.remote.dto.trakt

/** Titles removed from the account's watched history (sync/history/remove): movies, and shows with their episodes. */
data class TraktHistoryRemoveRequestDto(
    val movies: List<TraktHistoryItemDto> = emptyList(),
    val shows: List<TraktHistoryItemDto> = emptyList(),
)
