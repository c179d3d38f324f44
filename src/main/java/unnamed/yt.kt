package unnamed

/** Arrangement's constants and spacedBy (the same letters as qv). */
typealias yt = qv
