package unnamed

class SimklProgressService(
    val simklApiClient: SimklApiClient,
    val simklLibraryService: SimklLibraryService,
)
