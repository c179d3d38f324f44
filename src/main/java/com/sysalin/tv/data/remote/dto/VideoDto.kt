package com.sysalin.tv.data.remote.dto

/** One video (episode) of a title's meta, as the addon protocol sends it. */
data class VideoDto(
    val id: String? = null,
    val title: String? = null,
    val name: String? = null,
    val released: String? = null,
    val thumbnail: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val overview: String? = null,
    val available: Boolean? = null,
)
