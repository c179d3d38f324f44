/*
 * Holds a Simkl API client and a public Simkl client; it declares no methods.
 */
package unnamed

class SimklSearchRepository(
    val simklApiClient: SimklApiClient,
    val simklPublicClient: SimklPublicClient,
)
