/*
 * Decodes a Trakt movie. Every field is nullable with a null default, so both sparse and extended
 * answers parse. It also fills TraktListItemsMutationRequestDto, so a movie with only ids set can
 * name it in a list request.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

data class TraktMovieDto(
    val title: String? = null,
    @Json(name = "original_title") val originalTitle: String? = null,
    val year: Int? = null,
    val ids: TraktIdsDto? = null,
    val overview: String? = null,
    val released: String? = null,
    val runtime: Int? = null,
    val rating: Double? = null,
    val genres: List<String>? = null,
    val certification: String? = null,
    val languages: List<String>? = null,
    val country: String? = null,
    val status: String? = null,
    val images: TraktImagesDto? = null,
)
