package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json

/** One video (trailer, teaser, clip) of a TMDB title. */
data class TmdbVideoResult(
    val name: String = "",
    val key: String? = null,
    val site: String? = null,
    val type: String? = null,
    val official: Boolean? = null,
    @Json(name = "iso_639_1") val language: String? = null,
    @Json(name = "published_at") val publishedAt: String? = null,
    /** The video's height in pixels (360, 720, 1080, ...). */
    val size: Int? = null,
)
