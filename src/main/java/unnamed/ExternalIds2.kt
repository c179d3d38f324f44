package unnamed

/** The external ids known for one title; each may be absent. */
data class ExternalIds2(
    val imdbId: String? = null,
    val tmdbId: Long? = null,
    val tvdbId: String? = null,
    val simklId: Long? = null,
    val malId: Long? = null,
    val anidbId: Long? = null,
    val anilistId: Long? = null,
    val kitsuId: Long? = null,
) {
    /** These ids, with each missing one taken from [other]. */
    fun merge(other: ExternalIds2): ExternalIds2 = ExternalIds2(
        imdbId ?: other.imdbId,
        tmdbId ?: other.tmdbId,
        tvdbId ?: other.tvdbId,
        simklId ?: other.simklId,
        malId ?: other.malId,
        anidbId ?: other.anidbId,
        anilistId ?: other.anilistId,
        kitsuId ?: other.kitsuId,
    )

    /** These ids when at least one is known, else null. */
    fun toShowIdentifiers(): ExternalIds2? = takeIf { it != ExternalIds2() }
}
