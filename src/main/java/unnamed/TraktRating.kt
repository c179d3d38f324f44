package unnamed

/** A Trakt rating that a [StateSetterCallback] of variant 7 stores. */
interface TraktRating
