/*
 * Pairs an OkHttp client with a Simkl API configuration.
 */
package unnamed

import okhttp3.OkHttpClient

class SimklPublicClient(
    val client: OkHttpClient,
    val configuration: SimklApiConfiguration,
)
