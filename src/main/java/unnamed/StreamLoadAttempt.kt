package unnamed

/** One attempt at loading the current stream; a new load starts a new attempt. */
class StreamLoadAttempt
