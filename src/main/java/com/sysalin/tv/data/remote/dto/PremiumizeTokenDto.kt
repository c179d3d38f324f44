/*
 * Holds a token exchange answer: either an access token or an error with its description.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

data class PremiumizeTokenDto(
    @Json(name = "access_token") val accessToken: String? = null,
    val error: String? = null,
    @Json(name = "error_description") val errorDescription: String? = null,
)
