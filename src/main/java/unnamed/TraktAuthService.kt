package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import java.io.IOException
import retrofit2.Response

class TraktAuthService(
    val context: Context,
    val traktApi: TraktApi,
    val traktAuthDataStore: TraktAuthDataStore,
    val authSessionNoticeDataStore: AuthSessionNoticeDataStore,
) {
    /**
     * Runs [request] with the "Bearer" header of the signed-in account and gives back the response
     * with its body. Null when no account is signed in, so no request is made.
     */
    suspend fun <T> executeAuthenticatedRequest(request: suspend (String) -> Response<out T>): Pair<Response<out T>, T?>? {
        val token = traktAuthDataStore.accessToken() ?: return null
        val response = request("Bearer $token")
        return response to response.body()
    }

    /** [executeAuthenticatedRequest] without the body: the response, or null when signed out. */
    suspend fun execute(request: suspend (String) -> Response<*>): Response<*>? = executeAuthenticatedRequest(request)?.first

    /** Asks Trakt for a device code: the code the user enters at Trakt's address, and how often to ask after it. */
    suspend fun requestDeviceCode(): DeviceAuthInfo {
        val response = traktApi.getDeviceCode(mapOf("client_id" to CLIENT_ID))
        val code = response.body()?.takeIf { response.isSuccessful } ?: throw IOException("Trakt gave no device code (HTTP ${response.code()})")
        return DeviceAuthInfo("trakt", code.deviceCode, code.userCode, code.verificationUrl, code.verificationUrl, code.expiresIn.toString(), code.interval)
    }

    /** Asks Trakt whether [code] was approved: the tokens once it is, null while it is pending or asked too often. */
    suspend fun pollDeviceToken(code: DeviceAuthInfo): TraktTokenResponseDto? {
        val response = traktApi.getDeviceToken(mapOf("code" to code.deviceCode, "client_id" to CLIENT_ID, "client_secret" to CLIENT_SECRET))
        if (response.code() == 400 || response.code() == 429) return null
        return response.body()?.takeIf { response.isSuccessful } ?: throw IOException("Trakt refused the device code (HTTP ${response.code()})")
    }

    companion object {
        const val TRAKT_EXTENDED_FULL_IMAGES = "full,images"

        /** The app's Trakt credentials: the tree holds none, so they are empty, as Simkl's client id is. */
        const val CLIENT_ID = ""
        const val CLIENT_SECRET = ""
    }
}
