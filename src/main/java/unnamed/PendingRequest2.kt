package unnamed

/** A request that one screen hands on for [target]. */
data class PendingRequest2(val target: Any?) {
    /**
     * What takes such requests: the target it works on and the last request, cleared when a request
     * for another target comes.
     */
    interface Handler {
        var currentTarget: Any?
        var lastRequest: PendingRequest2?

        fun clear()

        fun handleRequest(request: PendingRequest2)
    }
}
