package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktListSummaryDto

/**
 * Finds the public Trakt list that the collection editor's input names: a numeric id, a trakt.tv/lists/<id> link or a
 * trakt.tv/users/<name>/lists/<list> link. Failures throw with the message the editor shows.
 */
class TraktPublicListSourceResolver(private val traktApi: TraktApi, private val context: Context) {

    suspend fun resolveList(input: String): TraktListSummaryDto {
        val query = input.trim()
        val userList = USER_LIST.find(query)
        val listId = query.toLongOrNull()?.toString() ?: LIST.find(query)?.groupValues?.get(1)
        val response = when {
            userList != null -> traktApi.getUserList(userList.groupValues[1], userList.groupValues[2])
            listId != null -> traktApi.getList(listId)
            else -> throw IllegalArgumentException(context.getString(com.sysalin.tv.R.string.trakt_list_input_hint))
        }
        val list = response.body()
        if (!response.isSuccessful || list == null) throw IllegalStateException(context.getString(com.sysalin.tv.R.string.trakt_list_load_failed))
        if (list.ids?.trakt == null) throw IllegalStateException(context.getString(com.sysalin.tv.R.string.trakt_list_missing_id))
        return list
    }

    private companion object {
        val USER_LIST = Regex("trakt\\.tv/users/([^/?#]+)/lists/([^/?#]+)", RegexOption.IGNORE_CASE)
        val LIST = Regex("trakt\\.tv/lists/([^/?#]+)", RegexOption.IGNORE_CASE)
    }
}
