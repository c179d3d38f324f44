/*
 * Serializable value describing one library and whether it is selected.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SyncedLibrary(
    val id: String,
    val name: String,
    val kind: String,
    val selected: Boolean
)
