/*
 * Holds a required id and an optional map from string keys to CountryWatchProvidersDto, decoded by
 * Moshi.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WatchProvidersResponseDto(
    @Json(name = "id") val id: Int,
    @Json(name = "results") val results: Map<String, CountryWatchProvidersDto>? = null
)
