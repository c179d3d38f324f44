/*
 * Wraps a subtitles answer; the list is null when the key is absent.
 */
package com.sysalin.tv.data.remote.dto

data class SubtitlesResponseDto(
    val subtitles: List<SubtitleDto>? = null,
)
