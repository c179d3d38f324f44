package unnamed

/** Checks an index and gives the result that [ResultCaptureLambda] captures. */
interface IndexChecker {
    fun check(index: Int): Any?
}
