package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json

/** A started device sign-in: the code the user enters at the verification address, its lifetime and how often to poll (seconds). */
data class TraktDeviceCodeDto(
    @Json(name = "device_code") val deviceCode: String,
    @Json(name = "user_code") val userCode: String,
    @Json(name = "verification_url") val verificationUrl: String,
    @Json(name = "expires_in") val expiresIn: Long,
    val interval: Int,
)
