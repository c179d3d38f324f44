package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktListSummaryDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TraktListFetcher(
    val context: Context,
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
) {
    /** Runs a public list request off the main thread. */
    suspend fun execute(request: suspend () -> Any?): Any? = withContext(Dispatchers.IO) { request() }

    /** The list as an import entry; null when Trakt gave it no id or name. */
    fun toListItem(summary: TraktListSummaryDto, likeCount: Int): TraktListItem? {
        val id = summary.ids?.trakt ?: return null
        val name = summary.name?.takeIf { it.isNotBlank() } ?: return null
        return TraktListItem(id, summary.ids.slug, summary.user?.ids?.slug ?: summary.user?.username, name,
            summary.description, summary.itemCount, likeCount)
    }

    /** [message] with the HTTP [code] that Trakt answered. */
    fun formatError(code: Int, message: String): String = "$message (HTTP $code)"

    fun getString(id: Int): String = context.getString(id)
}
