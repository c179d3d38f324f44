/*
 * Serializable badge filter settings; every field has a default, so missing keys decode to empty
 * strings or to enabled.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class StreamBadgeFilter(
    val id: String = "",
    val groupId: String = "",
    val name: String = "",
    val pattern: String = "",
    val imageURL: String = "",
    val isEnabled: Boolean = true,
    val tagColor: String = "",
    val tagStyle: String = "",
    val textColor: String = "",
    val borderColor: String = ""
)
