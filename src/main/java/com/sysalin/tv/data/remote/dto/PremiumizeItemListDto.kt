/*
 * Decodes Premiumize's flat file list. Files defaults to empty, so a missing key yields no items,
 * while status and message stay null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json

/** Every file in a Premiumize cloud, listed flat. */
data class PremiumizeItemListDto(
    val status: String? = null,
    val message: String? = null,
    val files: List<PremiumizeItemDto> = emptyList(),
)

/**
 * Only id is required, so a file entry without one fails to decode.
 */
data class PremiumizeItemDto(
    val id: String,
    val name: String? = null,
    val path: String? = null,
    val size: Long? = null,
    @Json(name = "mime_type") val mimeType: String? = null,
    val link: String? = null,
    @Json(name = "stream_link") val streamLink: String? = null,
)
