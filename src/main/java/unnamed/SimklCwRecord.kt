package unnamed

/**
 * One displayed continue-watching card of a Simkl-linked series: its kind and seed source, the seed,
 * card and furthest watched episodes, how many exact history rows the series has, whether the seed
 * and the card's episode are among them, and the resulting [status].
 */
data class SimklCwRecord(
    val seriesAlias: String,
    val kind: NextUpKind,
    val seedStatus: SeedStatus,
    val seedEpisode: EpisodeRef?,
    val cardEpisode: EpisodeRef?,
    val exactHistoryCount: Int,
    val furthestEpisode: EpisodeRef?,
    val seedInExactHistory: Boolean?,
    val cardInExactHistory: Boolean,
    val status: SimklCwRecordStatus,
)
