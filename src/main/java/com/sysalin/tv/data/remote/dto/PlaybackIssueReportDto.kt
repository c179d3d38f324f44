package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import unnamed.PlaybackIssueLoadInput

/** A playback problem as the player reports it: what failed, for which title, and the stream's last load (host only, no address). */
data class PlaybackIssueReportRequestDto(
    val reason: String,
    val message: String?,
    @Json(name = "content_id") val contentId: String?,
    @Json(name = "content_type") val contentType: String?,
    val engine: String,
    @Json(name = "stream_host") val streamHost: String?,
    @Json(name = "elapsed_ms") val elapsedMs: Long,
    @Json(name = "last_load") val lastLoad: PlaybackIssueLoadInput?,
    val diagnostics: List<String>,
)

/** The backend's answer: the report's reference. */
data class PlaybackIssueReportResponseDto(
    val id: String?,
)
