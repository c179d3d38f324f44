package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi

class TraktListService(
    val context: Context,
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
    val profileManager: ProfileManager,
) {
    /** Runs the list requests with the signed-in account's token. */
    val client: TraktAuthService get() = traktAuthService

    /** [message] with the HTTP [code] that Trakt answered. */
    fun formatError(code: Int, message: String): String = "$message (HTTP $code)"
}
