package unnamed

/** A lookup in a media server's library that could not be completed; [reason] tells why. */
class IncompleteIndexException(val reason: ErrorInfo, cause: Throwable?) : Exception(reason.toString(), cause)
