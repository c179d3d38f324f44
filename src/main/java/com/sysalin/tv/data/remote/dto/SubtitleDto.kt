/*
 * Holds one subtitle track: its url, language and optional request headers.
 */
package com.sysalin.tv.data.remote.dto

data class SubtitleDto(
    val id: String? = null,
    val url: String? = null,
    val lang: String? = null,
    val language: String? = null,
    val headers: Map<String, String>? = null,
)
