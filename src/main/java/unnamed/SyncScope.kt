package unnamed

/** The account scope that a sync run belongs to. */
typealias SyncScope = MdbListAuthScope
