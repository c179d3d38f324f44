package unnamed

import kotlinx.serialization.Serializable

/** Where trailers come from: a source type and its value (e.g. an addon url). */
@Serializable
data class TrailerPayloadSource(
    val type: String = "",
    val value: String = "",
) {
    val hasValue: Boolean get() = value.isNotBlank()

    /** The form that is stored: both parts trimmed. */
    fun toPayload(): TrailerPayloadSource = TrailerPayloadSource(type.trim(), value.trim())
}
