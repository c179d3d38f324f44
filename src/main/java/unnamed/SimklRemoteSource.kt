package unnamed

class SimklRemoteSource(
    val simklApiClient: SimklApiClient,
)
