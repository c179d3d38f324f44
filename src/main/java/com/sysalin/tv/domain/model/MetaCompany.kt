/*
 * A network or production company, with optional TMDB id and logo.
 */
package com.sysalin.tv.domain.model

data class MetaCompany(
    val tmdbId: Int? = null,
    val name: String,
    val logo: String? = null,
)
