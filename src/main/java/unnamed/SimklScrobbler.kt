package unnamed

class SimklScrobbler(
    val simklAuthRepository: SimklAuthRepository,
    val simklLibraryService: SimklLibraryService,
    val simklProgressService: SimklProgressService,
)
