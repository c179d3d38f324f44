package unnamed

/** The Simkl watch history; its remote source and clock are set by the graph after construction. */
class SimklHistoryCache {
    lateinit var remote: SimklRemoteSource
    lateinit var nowEpochMs: () -> Long
}
