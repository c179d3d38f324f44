/*
 * Holds similar and user-recommended entries as raw JSON, each defaulting to null.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class SimklDetailDto(val similar: List<JsonElement>? = null, val usersRecommendations: List<JsonElement>? = null)
