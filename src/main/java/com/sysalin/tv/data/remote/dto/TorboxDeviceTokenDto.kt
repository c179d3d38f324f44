/*
 * Holds the access token that redeeming a device code yields.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

data class TorboxDeviceTokenDto(
    @Json(name = "access_token") val accessToken: String? = null,
)
