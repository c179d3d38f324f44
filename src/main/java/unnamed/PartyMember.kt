package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PartyMember(
    val id: String,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("avatar_color") val avatarColorHex: String? = null,
) {
    /** The name shown for the member: the display name, else the id. */
    val name: String get() = displayName ?: id
}
