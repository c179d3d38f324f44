package unnamed

/** The kind of a playback report sent to a media server. */
enum class ReportType { START, PROGRESS, STOP }
