package unnamed

/** Fetches what a request asks for. */
fun interface Fetcher {
    fun fetch(request: FetchRequest): Any?
}
