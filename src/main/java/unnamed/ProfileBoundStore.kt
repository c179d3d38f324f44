package unnamed

/** A store whose contents belong to the active profile; the graph collects them into one set. */
interface ProfileBoundStore
