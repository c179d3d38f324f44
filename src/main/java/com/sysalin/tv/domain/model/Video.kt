package com.sysalin.tv.domain.model

/**
 * One episode or video of a title. Season, episode and availability may be unknown, and streams
 * start empty.
 */
data class Video(
    val id: String,
    val title: String,
    val released: String? = null,
    val thumbnail: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val overview: String? = null,
    val available: Boolean? = null,
    val streams: List<Stream> = emptyList(),
)
