package unnamed

/** A tracked title (or episode) as the tracking services identify it. */
data class MediaIdentity(
    val type: MediaType,
    val title: String?,
    val ids: ExternalIds2,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val year: Int? = null,
) {
    /** A service can find the title only by one of its ids. */
    fun isValid(): Boolean = ids.toShowIdentifiers() != null
}
