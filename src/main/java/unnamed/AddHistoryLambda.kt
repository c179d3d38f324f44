package unnamed

import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryAddRequestDto

// Sends the history entries in the request to Trakt through the repository's API
class AddHistoryLambda(
    val syncRepository: TraktSyncRepository,
    val request: TraktHistoryAddRequestDto,
    val variant: Int,
) {
    /**
     * Passes dataSpill unchanged as addHistory's first argument, ahead of the request.
     */
    suspend operator fun invoke(dataSpill: String) = syncRepository.api.addHistory(dataSpill, request)
}
