package unnamed

/** A back gesture's progress event. */
typealias EventData = androidx.activity.BackEventCompat
