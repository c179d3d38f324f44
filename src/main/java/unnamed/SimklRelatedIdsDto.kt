/*
 * Serializable set of one title's identifiers across several catalog services; every field
 * defaults to null, so entries missing from the input decode as null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SimklRelatedIdsDto(
    val simkl: Long? = null,
    val slug: String? = null,
    val imdb: String? = null,
    val tmdb: String? = null,
    val tvdb: String? = null,
    val mal: String? = null,
    val anidb: String? = null,
    val anilist: String? = null,
    val kitsu: String? = null,
    val traktSlug: String? = null,
    val tvdbSlug: String? = null
)
