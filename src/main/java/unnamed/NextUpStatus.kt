package unnamed

/** The diagnostics' finding under the name the next-up builder gives it. */
typealias NextUpStatus = SimklCwRecordStatus
