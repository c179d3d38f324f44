// Stand-in for the tracking services' device sign-in (Trakt device code, Simkl PIN): no such service can be reached here, so every start is refused.
package unnamed

import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import java.io.IOException

class TrackingSignIn {
    /** Asks [service] for a device code; refused here. */
    suspend fun start(service: ServiceBrand): DeviceAuthInfo =
        throw IOException("${service.name.lowercase()} sign-in service is not available")

    /** Asks Trakt whether [code] was approved: the tokens once it is, else null. */
    suspend fun pollTrakt(code: DeviceAuthInfo): TraktTokenResponseDto? = null

    /** Asks Simkl whether the PIN [code] was approved: the access token once it is, else null. */
    suspend fun pollSimkl(code: DeviceAuthInfo): String? = null
}
