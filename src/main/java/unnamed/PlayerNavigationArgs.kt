/*
 * Carries every value the player screen is opened with, mostly optional strings and numbers for
 * the stream, the content and playback preferences. The only derived value is the tracker list,
 * which is re-parsed from the serialized sources array on each read.
 */
package unnamed

data class PlayerNavigationArgs(
    val streamUrl: String,
    val title: String,
    val streamName: String?,
    val year: String?,
    val headersJson: String?,
    val contentId: String?,
    val contentType: String?,
    val contentName: String?,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String?,
    val initialSeason: Int?,
    val initialEpisode: Int?,
    val initialEpisodeTitle: String?,
    val bingeGroup: String?,
    val filename: String?,
    val videoHash: String?,
    val videoSize: Long?,
    val startFromBeginning: Boolean,
    val addonName: String?,
    val addonLogo: String?,
    val streamDescription: String?,
    val infoHash: String?,
    val fileIdx: Int?,
    val sourcesJson: String?,
    val contentLanguage: String?,
    val cloudSessionToken: String?,
    val rememberedAudioLanguage: String?,
    val rememberedAudioName: String?,
    val launchStartedAtMs: Long?,
    val profileId: Int?,
    val audioDelayMs: Int?,
    val audioDelayLanguage: String?,
) {
    /** Entries of [sourcesJson] that start with `tracker:`, with that prefix removed; empty when missing or unparsable. */
    val trackers: List<String>
        get() = sourcesJson?.let {
            // Any exception thrown while reading the array is caught and turns into an empty list,
            // so malformed input never reaches callers.
            try {
                val reader = JsonArrayReader(it)
                buildList {
                    // Entries for which stringAt gives null are skipped. For example, sources
                    // "tracker:abc" and "magnet:xyz" give the list ["abc"].
                    for (i in 0 until reader.itemCount()) {
                        reader.stringAt(i)?.let { add(it) }
                    }
                }.filter { it.startsWith("tracker:") }.map { it.removePrefix("tracker:") }
            } catch (e: Exception) {
                emptyList()
            }
        } ?: emptyList()
}
