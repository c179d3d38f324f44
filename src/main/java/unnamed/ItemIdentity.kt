package unnamed

/** The identity of a synced media item, which a [SimklResponseTarget] points at. */
interface ItemIdentity
