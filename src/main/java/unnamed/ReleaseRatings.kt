package unnamed

/** The ratings of a release, as a ratings cache entry keeps them. */
class ReleaseRatings
