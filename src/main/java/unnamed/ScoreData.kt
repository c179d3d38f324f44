package unnamed

/** The four counts that the account card shows in its score row, in label order. */
data class ScoreData(
    @JvmField val first: Int = 0,
    @JvmField val second: Int = 0,
    @JvmField val third: Int = 0,
    @JvmField val fourth: Int = 0,
)
