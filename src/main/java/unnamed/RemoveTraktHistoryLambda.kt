/*
 * Wraps Trakt history removal as a suspend function of a token, sending the stored request through
 * provider.api.removeHistory.
 */
package unnamed

import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryRemoveRequestDto

class RemoveTraktHistoryLambda(
    val provider: TraktProvider,
    val request: TraktHistoryRemoveRequestDto,
) : suspend (String) -> Any? {
    override suspend fun invoke(token: String): Any? {
        return provider.api.removeHistory(token, request)
    }
}
