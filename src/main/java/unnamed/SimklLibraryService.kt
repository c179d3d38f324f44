package unnamed

class SimklLibraryService(
    val history: SimklHistoryCache,
    val simklSettings: SimklSettings,
    val simklAuthRepository: SimklAuthRepository,
    val simklStorage: SimklStorage,
    val profileManager: ProfileManager,
)
