package unnamed

/** Forwards each pair of integer values to [PairProcessor]. */
class PairSuspendLambda(
        private val owner: PairProcessor,
) : suspend (Int, Int) -> Unit {
    /**
     * Passes both values to process in the order received.
     */
    override suspend fun invoke(first: Int, second: Int) {
        owner.process(first, second)
    }
}
