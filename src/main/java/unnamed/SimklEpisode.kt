/*
 * Serializable episode record whose fields are all nullable and default to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SimklEpisode(
    val number: Int? = null,
    val watchedAt: String? = null,
    val tvdb: NumberPair? = null,
    val ids: SimklIds? = null,
)
