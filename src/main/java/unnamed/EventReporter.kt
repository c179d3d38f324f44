package unnamed

/** Sends one report: its tag, message and detail, with an optional code and error. */
fun interface EventReporter {
    suspend fun report(tag: String, message: String, detail: String, code: Int?, error: Throwable?)
}
