package unnamed

import kotlinx.serialization.Serializable

/** A stream badge filter as it is sent and stored (JSON): every field optional. */
@Serializable(with = StreamBadgeFilterPayloadSerializer::class)
data class StreamBadgeFilterPayload(
    val id: String? = null,
    val groupId: String? = null,
    val name: String? = null,
    val pattern: String? = null,
    val imageURL: String? = null,
    val isEnabled: Boolean? = null,
    val tagColor: String? = null,
    val tagStyle: String? = null,
    val textColor: String? = null,
    val borderColor: String? = null,
    val type: String? = null,
) {
    /** The decoder's form: [seen] records which fields were read; absent ones stay null. */
    constructor(
        seen: Int, id: String?, groupId: String?, name: String?, pattern: String?, imageURL: String?, isEnabled: Boolean?,
        tagColor: String?, tagStyle: String?, textColor: String?, borderColor: String?, type: String?,
    ) : this(id, groupId, name, pattern, imageURL, isEnabled, tagColor, tagStyle, textColor, borderColor, type)
}
