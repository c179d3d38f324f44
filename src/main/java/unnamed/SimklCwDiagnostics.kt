package unnamed

/** The display diagnostics under the name the next-up builder gives them. */
typealias SimklCwDiagnostics = SimklCwDisplayDiagnosticReport
