/*
 * Parts of a Simkl anime video id: a prefix, a numeric id and an optional episode number.
 */
package unnamed

internal data class SimklAnimeVideoIdParts(
    val prefix: String,
    val id: Long,
    val episodeNumber: Int?
)
