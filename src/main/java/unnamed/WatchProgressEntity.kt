package unnamed

/** A stored watch-progress row, as a [ProgressSnapshot] lists them. */
class WatchProgressEntity
