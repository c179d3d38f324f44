package unnamed

/** The empty Modifier, as d05. */
typealias kd4 = d05
