/*
 * Serializable record of a type, defaulting to "Video", with optional container and codecs.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class DirectPlayProfile(
    val type: String = "Video",
    val container: String? = null,
    val videoCodec: String? = null,
    val audioCodec: String? = null
)
