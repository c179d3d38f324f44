/*
 * Serializable record of a code, its expiry, poll interval (default 5) and contact.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ChatakaDeviceStart(
    val code: String,
    val expiresAt: String,
    val pollIntervalSeconds: Int = 5,
    val contact: String = ""
)
