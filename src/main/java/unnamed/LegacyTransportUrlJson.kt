package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The manifest url column alone of a synced addon row. */
@Serializable
data class LegacyTransportUrlJson(@SerialName("transport_url") val transportUrl: String? = null)
