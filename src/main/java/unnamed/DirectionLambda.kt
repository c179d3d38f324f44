package unnamed

/**
 * The horizontal slide offset of a tab change: 14 is where the entering content starts, 15 where
 * the leaving content ends. With fromStart set, the new content comes in from the start side and
 * the old one leaves towards the end; otherwise the other way round.
 */
class DirectionLambda(private val fromStart: Boolean, private val id: Int) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = when (id) {
        14 -> if (fromStart) -fullWidth else fullWidth
        else -> if (fromStart) fullWidth else -fullWidth
    }
}
