package unnamed

class SimklLibraryProvider(
    val simklLibraryService: SimklLibraryService,
    val simklProgressService: SimklProgressService,
    val simklStorage: SimklStorage,
)
