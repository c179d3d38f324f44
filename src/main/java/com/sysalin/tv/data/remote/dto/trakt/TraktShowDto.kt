package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

/**
 * Decodes a Trakt show, the series counterpart of TraktMovieDto with first_aired in place of
 * released, and every field is optional. It also names shows in list mutations, related-title
 * results, search hits and playback items.
 */
data class TraktShowDto(
    val title: String? = null,
    @Json(name = "original_title") val originalTitle: String? = null,
    val year: Int? = null,
    val ids: TraktIdsDto? = null,
    val overview: String? = null,
    @Json(name = "first_aired") val firstAired: String? = null,
    val runtime: Int? = null,
    val rating: Double? = null,
    val genres: List<String>? = null,
    val certification: String? = null,
    val languages: List<String>? = null,
    val country: String? = null,
    val status: String? = null,
    val images: TraktImagesDto? = null,
)
