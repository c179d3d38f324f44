package unnamed

import com.sysalin.tv.data.remote.api.PlaybackIssueReportApi

class PlaybackIssueReportRepository(
    val playbackIssueReportApi: PlaybackIssueReportApi,
)
