/*
 * Serializable season number with its episode mutations, empty by default; the secondary
 * constructor takes episodes first.
 */
package unnamed

import kotlin.collections.emptyList
import kotlinx.serialization.Serializable

@Serializable
data class SimklSeasonMutationDto(
    val number: Int,
    val episodes: List<SimklEpisodeMutationDto> = emptyList()
) {
    constructor(episodes: ArrayList<SimklEpisodeMutationDto>, number: Int) : this(number, episodes)
}
