/*
 * Holds the answer that starts a Premiumize device sign-in: the code for the user, where to enter
 * it, the code's lifetime and the poll interval.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

data class PremiumizeDeviceCodeDto(
    @Json(name = "device_code") val deviceCode: String? = null,
    @Json(name = "user_code") val userCode: String? = null,
    @Json(name = "verification_uri") val verificationUri: String? = null,
    @Json(name = "verification_uri_complete") val verificationUriComplete: String? = null,
    @Json(name = "expires_in") val expiresIn: Int? = null,
    val interval: Int? = null,
)
