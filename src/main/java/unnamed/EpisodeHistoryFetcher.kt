/*
 * Fetches episode history through the owner's API, reading the season from a shared IntRef at call
 * time and formatting any timestamp.
 */
package unnamed

import kotlin.jvm.internal.Ref

class EpisodeHistoryFetcher(
    private val owner: TraktRepository,
    private val seasonRef: Ref.IntRef,
    private val episode: Int,
    private val timestamp: Long?
) {
    suspend fun fetch(contentId: String) = owner.api.getEpisodeHistory(
        contentId,
        seasonRef.element,
        episode,
        timestamp?.let { TraktRepository.formatTimestamp(it) },
    )
}
