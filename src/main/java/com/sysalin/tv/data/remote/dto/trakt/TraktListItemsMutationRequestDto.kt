package com.sysalin.tv.data.remote.dto.trakt

/** The items added to or removed from a Trakt list, each named by its ids. */
data class TraktListItemsMutationRequestDto(
    val movies: List<TraktMovieDto> = emptyList(),
    val shows: List<TraktShowDto> = emptyList(),
)
