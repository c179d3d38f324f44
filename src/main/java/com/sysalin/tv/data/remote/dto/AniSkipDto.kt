package com.sysalin.tv.data.remote.dto

/** AniSkip's answer for one episode: whether it knows skip times, and each segment (seconds). */
data class AniSkipResponseDto(
    val found: Boolean = false,
    val results: List<AniSkipResultDto> = emptyList(),
)

data class AniSkipResultDto(
    val interval: AniSkipIntervalDto,
    val skipType: String,
)

data class AniSkipIntervalDto(
    val startTime: Double,
    val endTime: Double,
)
