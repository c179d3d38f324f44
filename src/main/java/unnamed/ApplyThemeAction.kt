package unnamed

import kotlin.coroutines.Continuation
import retrofit2.Response

/** The Trakt list requests that TraktListService's client runs with the account's "Bearer" header, one branch per index. */
class ApplyThemeAction(
    private val index: Int,
    private val service: TraktListService,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (String) -> Response<*> {
    override suspend fun invoke(authorization: String): Response<*> = when (index) {
        // Deletes one of the account's own lists, by id.
        4 -> service.traktApi.deleteUserList(authorization, value as String)
        // Removes the like from another user's list, given as [user, list id].
        5 -> (value as ArrayList<*>).let { service.traktApi.unlikeList(authorization, it[0] as String, it[1] as String) }
        else -> throw IllegalStateException("ApplyThemeAction: no branch $index")
    }
}
