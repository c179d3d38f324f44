/*
 * Holds Premiumize's account-info answer, of which only the status is decoded.
 */
package com.sysalin.tv.data.remote.dto

data class PremiumizeAccountInfoDto(
    val status: String? = null,
)
