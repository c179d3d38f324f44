/*
 * Serializable scrobble body: a progress value plus optional movie, show, anime or episode
 * references, each defaulting to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SimklScrobbleRequestDto(
    val progress: Double,
    val movie: ShowRef? = null,
    val show: ShowRef? = null,
    val anime: ShowRef? = null,
    val episode: ItemRef? = null
)
