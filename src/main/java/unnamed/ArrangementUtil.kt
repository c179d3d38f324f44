package unnamed

/** Arrangement.spacedBy (Arrangements). */
typealias ArrangementUtil = Arrangements
