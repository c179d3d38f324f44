package unnamed

/** A snapshot state record (assign, create). */
typealias xa8 = androidx.compose.runtime.snapshots.StateRecord
