/*
 * Describes per-category activity fields as a serializable model, with each property read from its
 * own JSON key as an optional string that stays null when the key is absent. The class is
 * registered under an explicit serial name, so that name, not this package's qualified name,
 * identifies it to the serializer.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sysalin.tv.data.simkl.SimklActivityDomain")
data class SimklActivityDomain(
    @SerialName("all") val all: String? = null,
    @SerialName("rated_at") val ratedAt: String? = null,
    @SerialName("playback") val playback: String? = null,
    @SerialName("plantowatch") val planToWatch: String? = null,
    @SerialName("watching") val watching: String? = null,
    @SerialName("completed") val completed: String? = null,
    @SerialName("hold") val hold: String? = null,
    @SerialName("dropped") val dropped: String? = null,
    @SerialName("removed_from_list") val removedFromList: String? = null
)
