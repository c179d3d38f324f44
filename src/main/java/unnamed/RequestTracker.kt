package unnamed

/** Tracks the home screen's catalog requests. */
class RequestTracker
