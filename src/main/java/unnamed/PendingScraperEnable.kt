package unnamed

/** A scraper switch that waits for the user's confirmation. */
data class PendingScraperEnable(
    val scraperId: String,
    val enabled: Boolean,
)
