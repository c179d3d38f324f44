/*
 * Holds a catalog entry as lists show it, before the full meta is fetched, and turns it into a
 * partial Meta. toMeta copies the shared fields one to one and passes apiType as rawType.
 * Preview-only fields (status, certification, landscape poster, ratings, vote count) are dropped.
 * Meta fields the preview lacks (cast, videos, companies, awards) keep Meta's defaults.
 */
package com.sysalin.tv.domain.model

/**
 * Unlike Meta, apiType is a required field here rather than derived, and rawType reads it back.
 * Only a null ratingOrder falls back to the default order; an empty list is kept as given.
 */
data class MetaPreview(
    val id: String,
    val type: ContentType,
    val apiType: String,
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
    val status: String? = null,
    val certification: String? = null,
    val language: String? = null,
    val released: String? = null,
    val country: String? = null,
    val imdbId: String? = null,
    val slug: String? = null,
    val landscapePoster: String? = null,
    val rawPosterUrl: String? = null,
    val director: List<String> = emptyList(),
    val writer: List<String> = emptyList(),
    val links: List<MetaLink> = emptyList(),
    val behaviorHints: MetaBehaviorHints? = null,
    val trailers: List<MetaTrailer> = emptyList(),
    val trailerYtIds: List<String> = emptyList(),
    val addonBaseUrl: String? = null,
    val ageRating: String? = null,
    val mdbListRatings: MDBListRatings? = null,
    val ratingOrder: List<String>? = null,
    val addonRatings: List<Any> = emptyList(),
    val voteCount: Int? = null,
) {
    /**
     * Same value as background on each read, matching Meta's property of that name.
     */
    val backdropUrl: String? get() = background

    /** The addon the preview came from. */
    val sourceAddonBaseUrl: String? get() = addonBaseUrl

    /**
     * Same string as apiType, so code written against Meta's rawType also reads a preview.
     */
    val rawType: String get() = apiType

    /** The MDBList ratings in the order the preview was given, else the default order. */
    val mdbListRatingOrder: List<String> get() = ratingOrder ?: MDBListSettings.DEFAULT_RATING_ORDER
}

/** The preview as a (partial) meta: what the catalog gave, before the details are fetched. */
fun MetaPreview.toMeta(): Meta = Meta(
    id = id, type = type, name = name, poster = poster, posterShape = posterShape, background = background,
    logo = logo, description = description, releaseInfo = releaseInfo, imdbRating = imdbRating, genres = genres,
    runtime = runtime, director = director, writer = writer, country = country, language = language, links = links,
    rawType = apiType, imdbId = imdbId, slug = slug, released = released, trailers = trailers,
    behaviorHints = behaviorHints, addonBaseUrl = addonBaseUrl,
)
