/*
 * Holds the full details of one title as an addon's meta gives them: type, names, artwork urls,
 * credits, links, episodes, trailers, companies and the source addon. Null fields and empty lists
 * stand for what the addon left out, and apiType picks the type string that requests use.
 */
package com.sysalin.tv.domain.model

/**
 * Every field but id, type and name has a default. rawType starts blank, so apiType falls back to
 * the known type's string until an addon type is set.
 */
data class Meta(
    val id: String,
    val type: ContentType,
    val name: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val runtime: String? = null,
    val director: List<String> = emptyList(),
    val writer: List<String> = emptyList(),
    val cast: List<MetaCastMember> = emptyList(),
    val country: String? = null,
    val awards: String? = null,
    val language: String? = null,
    val links: List<MetaLink> = emptyList(),
    val videos: List<Video> = emptyList(),
    val rawType: String = "",
    val imdbId: String? = null,
    val slug: String? = null,
    val released: String? = null,
    val trailers: List<MetaTrailer> = emptyList(),
    val networks: List<MetaCompany> = emptyList(),
    val productionCompanies: List<MetaCompany> = emptyList(),
    val behaviorHints: MetaBehaviorHints? = null,
    val addonBaseUrl: String? = null,
) {
    /**
     * Another name for background, read on each access, so the two never differ.
     */
    val backdropUrl: String? get() = background

    /** The type as requests name it: the addon's own, else the known type's. */
    val apiType: String get() = rawType.ifBlank { type.toApiString() }
}
