/*
 * Holds one trailer of a title's metadata; every field is optional and defaults to null.
 */
package com.sysalin.tv.domain.model

data class MetaTrailer(
    val source: String? = null,
    val type: String? = null,
    val name: String? = null,
    val ytId: String? = null,
    val lang: String? = null,
)
