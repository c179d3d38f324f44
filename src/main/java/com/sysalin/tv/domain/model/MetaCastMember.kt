/*
 * One cast member: name, optional role, photo url and TMDB id.
 */
package com.sysalin.tv.domain.model

data class MetaCastMember(
    val name: String,
    val character: String? = null,
    val photo: String? = null,
    val tmdbId: Int? = null,
)
