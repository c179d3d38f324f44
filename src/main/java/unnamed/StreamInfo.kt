package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The stream a watch party's host plays, shared so members can open the same one. */
@Serializable
data class StreamInfo(
    @SerialName("media_key") val mediaKey: String?,
    val url: String,
    val description: String? = null,
    val headers: Map<String, String>? = null,
    val title: String? = null,
    val name: String? = null,
)
