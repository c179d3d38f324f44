package unnamed

/** The store of recent search queries. */
typealias SearchHistoryStore = SearchHistoryDataStore
