package unnamed

import com.sysalin.tv.data.remote.api.PlaybackIssueReportApi
import com.sysalin.tv.data.remote.dto.PlaybackIssueReportRequestDto

class PlaybackIssueReportRepository(
    val playbackIssueReportApi: PlaybackIssueReportApi,
) {
    /** Sends [report] to the backend: the report's reference, or the reason it was not taken. */
    suspend fun submit(report: PlaybackIssueReportRequestDto): Result<String> =
        runCatching {
            val response = playbackIssueReportApi.submitReport(report)
            val id = response.body()?.id
            if (!response.isSuccessful || id.isNullOrBlank()) error("HTTP ${response.code()}")
            id
        }
}
