package unnamed

/** A cloud file whose stream could not be resolved, with the reason when known. */
data class StreamResolveError(val message: String?)
