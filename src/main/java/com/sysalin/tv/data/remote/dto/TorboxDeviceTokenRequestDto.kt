/*
 * Carries the device code back, serialized as device_code, to get a token.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

data class TorboxDeviceTokenRequestDto(
    @Json(name = "device_code") val deviceCode: String,
)
