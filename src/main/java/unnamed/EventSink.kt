package unnamed

/** Receives the events forwarded to it. */
fun interface EventSink {
    fun onEvent(event: Any?)
}
