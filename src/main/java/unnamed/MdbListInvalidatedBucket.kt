package unnamed

/** A part of the MDBList snapshot that was marked stale and must be fetched again. */
enum class MdbListInvalidatedBucket { WATCHED, PLAYBACK, DROPPED, LISTS }
