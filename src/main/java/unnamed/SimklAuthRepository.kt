package unnamed

class SimklAuthRepository(
    val simklApiClient: SimklApiClient,
    val simklApiConfiguration: SimklApiConfiguration,
    val simklStorage: SimklStorage,
)
