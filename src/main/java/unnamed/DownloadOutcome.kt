package unnamed

/** The outcome of a download resolve, the base of `DownloadSuccess`. */
abstract class DownloadOutcome
