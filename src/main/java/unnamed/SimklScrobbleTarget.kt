package unnamed

class SimklScrobbleTarget(
    val simklAuthRepository: SimklAuthRepository,
    val simklScrobbler: SimklScrobbler,
)
