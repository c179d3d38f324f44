package com.sysalin.tv.data.remote.dto

/** An addon's answer for one title or episode (`stream/{type}/{id}.json`): its streams. */
data class StreamsResponseDto(
    val streams: List<StreamDto>? = null,
)

/** One stream as the addon protocol gives it: a url, a torrent hash (with file index) or a link to open elsewhere. */
data class StreamDto(
    val name: String? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val ytId: String? = null,
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val externalUrl: String? = null,
    val behaviorHints: StreamBehaviorHintsDto? = null,
    val sources: List<String>? = null,
)

data class StreamBehaviorHintsDto(
    val bingeGroup: String? = null,
    val notWebReady: Boolean? = null,
    val filename: String? = null,
    val videoHash: String? = null,
    val videoSize: Long? = null,
    val proxyHeaders: Map<String, Map<String, String>>? = null,
)
