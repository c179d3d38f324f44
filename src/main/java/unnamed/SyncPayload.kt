package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** The stream badge rules that a badge source provides, as they are stored. */
@Serializable
data class SyncPayload(
    val badgeRules: List<JsonObject> = emptyList(),
) {
    /** An immutable copy to store. */
    fun snapshot(): SyncPayload = copy(badgeRules = badgeRules.toList())

    fun hasContent(): Boolean = badgeRules.isNotEmpty()
}
