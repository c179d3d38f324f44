package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A streaming service of TMDB's watch providers; only provider_id is required. */
@JsonClass(generateAdapter = true)
data class WatchProviderDto(
    @Json(name = "logo_path") val logoPath: String? = null,
    @Json(name = "provider_id") val providerId: Int,
    @Json(name = "provider_name") val providerName: String? = null,
    @Json(name = "display_priority") val displayPriority: Int? = null,
)
