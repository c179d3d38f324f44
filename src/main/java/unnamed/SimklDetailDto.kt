package unnamed

import kotlinx.serialization.Serializable

/**
 * Both lists default to null, so either key may be missing from the input.
 */
@Serializable
data class SimklDetailDto(val similar: List<Any?>? = null, val usersRecommendations: List<Any?>? = null)
