package unnamed

/**
 * Translates a show's episode numbers between the provider numbering (TMDB) and the numbering of
 * the tracking service. Each entry pairs one provider episode with its remote episode.
 */
class EpisodeMapping(val entries: List<Entry>) {
    data class Entry(val providerSeason: Int, val providerEpisode: Int, val remote: EpisodeMatch, val title: String? = null)

    fun hasEntries(): Boolean = entries.isNotEmpty()

    /**
     * The provider episode for remote numbers: the entry with those numbers, else the one whose title
     * matches [title] ignoring case. Null when neither is found.
     */
    fun matchEpisode(season: Int, episode: Int, title: String?): EpisodeMatch? {
        val entry = entries.firstOrNull { it.remote.season == season && it.remote.episode == episode }
            ?: title?.takeIf { it.isNotBlank() }?.let { t -> entries.firstOrNull { it.title.equals(t, ignoreCase = true) } }
            ?: return null
        return EpisodeMatch(entry.providerSeason, entry.providerEpisode, entry.remote.videoId)
    }

    /** The remote episode of a provider episode; a matching [videoId] wins over the numbers. */
    fun remoteEpisodeKeyOf(season: Int, episode: Int, videoId: String? = null): EpisodeMatch? =
        (videoId?.let { id -> entries.firstOrNull { it.remote.videoId == id } }
            ?: entries.firstOrNull { it.providerSeason == season && it.providerEpisode == episode })?.remote
}
