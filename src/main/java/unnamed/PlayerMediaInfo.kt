/*
 * Holds optional video and audio properties; every field defaults to null or an empty list, so an
 * instance can be built with only the known fields.
 */
package unnamed

data class PlayerMediaInfo(
    val videoCodec: String? = null,
    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    val audioCodec: String? = null,
    val audioProfiles: List<Any?> = emptyList(),
    val audioChannels: Int? = null,
    val hdr: List<Any?> = emptyList(),
    val bitDepth: Int? = null
)
