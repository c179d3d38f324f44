package unnamed

class SimklWatchProgressSource(
    val simklProgressService: SimklProgressService,
    val simklLibraryService: SimklLibraryService,
    val profileManager: ProfileManager,
)
