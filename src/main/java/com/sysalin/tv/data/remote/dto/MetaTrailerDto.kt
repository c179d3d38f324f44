/*
 * Holds one trailer of a meta, and any of its fields may be absent.
 */
package com.sysalin.tv.data.remote.dto

data class MetaTrailerDto(
    val source: String? = null,
    val type: String? = null,
    val name: String? = null,
    val ytId: String? = null,
    val lang: String? = null,
)
