package unnamed

/**
 * State of a playback issue report. Pending counts down before the report is sent; the order is
 * the one the report overlay maps its labels on.
 */
enum class PlaybackIssueReportStatus {
    Pending,
    Sending,
    Sent,
    Failed,
    Idle,
}
