package unnamed

/** The kind of a playback report sent to a media server; STOP closes the session. */
enum class ReportType { START, PROGRESS, PAUSE, RESUME, STOP }
