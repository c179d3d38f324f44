/*
 * Serializable external list record exposed as an ExternalListItem keyed by its id, so id 7 gives
 * key mdblist:external:7.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MdbListExternalList(
    val id: Long,
    val name: String,
    val source: String? = null,
    val mediaType: MediaType? = null,
    val updatedAt: String? = null
) : ExternalListItem {
    override val key: String
        get() = "mdblist:external:$id"

    override fun updatedAt(): String? = updatedAt
}
