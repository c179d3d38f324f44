package unnamed

class SimklApiClient(
    val transport: JsonHttpTransport,
    val configuration: SimklApiConfiguration,
    val authorization: () -> String?,
    val callback: SimklStorageCallback,
)
