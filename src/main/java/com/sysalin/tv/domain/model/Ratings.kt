/*
 * Holds the MDBList and TMDB settings and the scores MDBList returns for a title. A rating source
 * shows only when its name is in ratingOrder, so an empty list shows none. MDBListRatings keeps
 * one nullable score per source, where null means no score.
 */
package com.sysalin.tv.domain.model

data class MDBListSettings(
    val enabled: Boolean = false,
    val apiKey: String = "",
    val showOnHero: Boolean = false,
    val ratingOrder: List<String> = DEFAULT_RATING_ORDER,
) {
    /** Each rating source is shown when it is in [ratingOrder]. */
    val showTrakt: Boolean get() = "trakt" in ratingOrder
    val showImdb: Boolean get() = "imdb" in ratingOrder
    val showTmdb: Boolean get() = "tmdb" in ratingOrder
    val showLetterboxd: Boolean get() = "letterboxd" in ratingOrder
    val showTomatoes: Boolean get() = "tomatoes" in ratingOrder
    val showAudience: Boolean get() = "audience" in ratingOrder
    val showMetacritic: Boolean get() = "metacritic" in ratingOrder
    val showMal: Boolean get() = "mal" in ratingOrder

    companion object {
        /**
         * Names all eight sources, so with the default every show flag is true. The strings must
         * match the ones the show properties test for.
         */
        val DEFAULT_RATING_ORDER = listOf("imdb", "tmdb", "trakt", "letterboxd", "tomatoes", "audience", "metacritic", "mal")
    }
}

data class MDBListRatings(
    val trakt: Double? = null,
    val imdb: Double? = null,
    val tmdb: Double? = null,
    val letterboxd: Double? = null,
    val tomatoes: Double? = null,
    val audience: Double? = null,
    val metacritic: Double? = null,
    val mal: Double? = null,
    val tomatoesCertified: Boolean = false,
    val audienceCertified: Boolean = false,
) {
    /**
     * True only when all eight scores are null. The two certified flags are not checked, so
     * ratings with just a flag set still count as empty.
     */
    fun isEmpty(): Boolean =
        listOf(trakt, imdb, tmdb, letterboxd, tomatoes, audience, metacritic, mal).all { it == null }
}

data class MDBListRatingsResult(
    val ratings: MDBListRatings,
    val hasImdbRating: Boolean,
)

/**
 * Enrichment is off by default, but every part switch starts on, so turning enabled on uses all
 * parts, in language "en" unless changed.
 */
data class TmdbSettings(
    val enabled: Boolean = false,
    val language: String = "en",
    val useArtwork: Boolean = true,
    val useBasicInfo: Boolean = true,
    val useDetails: Boolean = true,
    val useCredits: Boolean = true,
    val useProductions: Boolean = true,
    val useNetworks: Boolean = true,
    val useEpisodes: Boolean = true,
    val useTrailers: Boolean = true,
    val useMoreLikeThis: Boolean = true,
    val useCollections: Boolean = true,
    val includeRuntime: Boolean = true,
    val enrichContinueWatching: Boolean = true,
    /** Whether TMDB enrichment also runs for the modern home layout. */
    val modernHomeEnabled: Boolean = true,
)
