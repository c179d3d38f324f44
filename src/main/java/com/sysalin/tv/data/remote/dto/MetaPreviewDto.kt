package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

/** One item of an addon catalog (`metas`), as the addon protocol sends it. */
data class MetaPreviewDto(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val poster: String? = null,
    val posterShape: String? = null,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: String? = null,
    val genres: List<String>? = null,
    val runtime: String? = null,
    val status: String? = null,
    val released: String? = null,
    val country: String? = null,
    @Json(name = "imdb_id") val imdbId: String? = null,
    val slug: String? = null,
    val landscapePoster: String? = null,
    val rawPosterUrl: String? = null,
    val director: Any? = null,
    val writer: Any? = null,
    val writers: Any? = null,
    val links: List<MetaLinkDto>? = null,
    val behaviorHints: MetaBehaviorHintsDto? = null,
    val trailers: List<MetaTrailerDto>? = null,
    val trailerStreams: List<TrailerStreamDto>? = null,
    val videos: List<VideoDto>? = null,
    @Json(name = "app_extras") val appExtras: AppExtrasDto? = null,
)
