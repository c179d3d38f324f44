/*
 * Decodes a Simkl sign-in response with kotlinx.serialization; every field defaults to null, so
 * absent keys decode to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SimklPinResponse(
    val result: String? = null,
    val message: String? = null,
    val deviceCode: String? = null,
    val userCode: String? = null,
    val verificationUri: String? = null,
    val verificationUrl: String? = null,
    val expiresIn: Long? = null,
    val interval: Int? = null,
    val accessToken: String? = null
)
