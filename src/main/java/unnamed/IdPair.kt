/*
 * Parses a content id into the one id it carries: an IMDb "tt" id, the number after a tmdb, trakt
 * or simkl prefix, or a bare leading number taken as Trakt's.
 */
package unnamed

/** The ids read from a content id; each is unset when the id does not carry it. */
data class IdPair(
    val imdb: String? = null,
    val tmdb: Int? = null,
    val trakt: Int? = null,
    val simkl: Long? = null,
)

internal fun parseContentIds(contentId: String?): IdPair {
    if (contentId.isNullOrBlank()) {
        return IdPair()
    }

    val value = contentId.trim()
    when {
        // Case-sensitive; "tt123:1:2" keeps imdb "tt123".
        value.startsWith("tt", ignoreCase = false) -> return IdPair(imdb = value.substringBefore(':'))
        value.startsWith("tmdb:", ignoreCase = true) ->
            return IdPair(tmdb = value.substringAfter(':').toIntOrNull())
        value.startsWith("trakt:", ignoreCase = true) ->
            return IdPair(trakt = value.substringAfter(':').toIntOrNull())
        value.startsWith("simkl:", ignoreCase = true) ->
            return IdPair(simkl = value.substringAfter(':').toLongOrNull())
        else -> {
            // "42:1" gives trakt 42; a non-numeric head gives all nulls.
            val fallback = value.substringBefore(':')
            return fallback.toIntOrNull()?.let { IdPair(trakt = it) } ?: IdPair()
        }
    }
}
