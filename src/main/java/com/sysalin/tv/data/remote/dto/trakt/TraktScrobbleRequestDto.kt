package com.sysalin.tv.data.remote.dto.trakt

/** A scrobble (scrobble/start, pause, stop): a movie, or a show's episode, at [progress] percent. */
data class TraktScrobbleRequestDto(
    val progress: Double,
    val movie: TraktHistoryItemDto? = null,
    val show: TraktHistoryItemDto? = null,
    val episode: TraktEpisodeDto? = null,
)
