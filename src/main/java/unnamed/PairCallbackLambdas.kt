package unnamed

/** The trailer player's default two-value callbacks (index 20: progress position and duration), which do nothing. */
class PairCallbackLambdas(private val index: Int) : (Long, Long) -> Unit {
    override fun invoke(first: Long, second: Long) = Unit
}
