package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

/** The tokens of an OAuth device or refresh exchange. */
data class TraktTokenResponseDto(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "created_at") val createdAt: Long,
    @Json(name = "expires_in") val expiresIn: Long,
    val scope: String? = null,
)
