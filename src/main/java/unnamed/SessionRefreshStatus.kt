package unnamed

/** The status that a [SessionRefreshOutcome] reports. */
interface SessionRefreshStatus
