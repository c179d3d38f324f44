/*
 * Serializable data holder with seven optional properties that all default to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PartySource(
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val filename: String? = null,
    val videoSize: Long? = null,
    val bingeGroup: String? = null,
    val addonId: String? = null,
    val name: String? = null
) {
    /**
     * Takes fileIdx before infoHash and videoSize last, and always sets addonId to null;
     * PartySource(3, "h", ...) gives fileIdx 3 and infoHash "h".
     */
    constructor(
        fileIdx: Int?,
        infoHash: String?,
        filename: String?,
        bingeGroup: String?,
        name: String?,
        videoSize: Long?,
    ) : this(infoHash, fileIdx, filename, videoSize, bingeGroup, null, name)
}
