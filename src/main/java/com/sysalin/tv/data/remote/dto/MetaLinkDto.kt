/*
 * Holds one named, categorised link of a meta; every field is optional.
 */
package com.sysalin.tv.data.remote.dto

data class MetaLinkDto(
    val name: String? = null,
    val category: String? = null,
    val url: String? = null,
)
