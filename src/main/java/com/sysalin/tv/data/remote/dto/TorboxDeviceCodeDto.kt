/*
 * Holds TorBox's device-code data: the device code later sent back in TorboxDeviceTokenRequestDto,
 * the user's code, verification urls, expiry and poll interval.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

data class TorboxDeviceCodeDto(
    @Json(name = "device_code") val deviceCode: String? = null,
    val code: String? = null,
    @Json(name = "verification_url") val verificationUrl: String? = null,
    @Json(name = "friendly_verification_url") val friendlyVerificationUrl: String? = null,
    @Json(name = "expires_at") val expiresAt: String? = null,
    val interval: Int? = null,
)
