package unnamed

/** The Simkl connect sheet: the same state as Trakt's [PollingUiState] (Simkl has no stats, which stay unset). */
typealias ConnectionUiState = PollingUiState
