package unnamed

/** A lookup in a media server's library that could not be completed; [reason] tells why. */
class IncompleteIndexException(val reason: Reason, cause: Throwable?) : Exception(reason.name, cause) {
    enum class Reason {
        NOT_FOUND,
    }
}
