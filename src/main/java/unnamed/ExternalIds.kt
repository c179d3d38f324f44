package unnamed

import kotlinx.serialization.Serializable

/** A title's ids on the tracking services; any may be missing. */
@Serializable
data class ExternalIds(
    val imdb: String? = null,
    val tmdb: Long? = null,
    val tvdb: Long? = null,
    val trakt: Long? = null,
    val mdblist: String? = null,
) {
    /** The ids present, as "source:id" (IMDb ids as they are). */
    fun presentIds(): List<String> = listOfNotNull(
        imdb,
        tmdb?.let { "tmdb:$it" },
        tvdb?.let { "tvdb:$it" },
        trakt?.let { "trakt:$it" },
        mdblist?.let { "mdblist:$it" },
    )

    /** These ids, with the other's filling the gaps. */
    fun merge(other: ExternalIds): ExternalIds = ExternalIds(
        imdb ?: other.imdb, tmdb ?: other.tmdb, tvdb ?: other.tvdb, trakt ?: other.trakt, mdblist ?: other.mdblist,
    )
}

/** True for an IMDb title id ("tt" and digits). */
fun String.isImdbId(): Boolean = length > 2 && startsWith("tt") && substring(2).all { it.isDigit() }
