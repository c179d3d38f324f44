package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi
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

    companion object {
        const val TRAKT_EXTENDED_FULL_IMAGES = "full,images"
    }
}
