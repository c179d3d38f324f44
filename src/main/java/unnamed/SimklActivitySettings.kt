/*
 * Serializable holder for one optional string, all, which is null when absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SimklActivitySettings(
    val all: String? = null,
)
