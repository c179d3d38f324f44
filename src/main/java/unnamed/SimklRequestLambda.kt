/*
 * Defers one of two suspending jobs until invoked, chosen by the kind that the public constructor
 * used sets. Kind 0 trims a value and stores it under a key in a ValueRepository's playbackState.
 * Kind 1 builds a Simkl API URL and headers from a SimklRequest and the repository's
 * configuration. It then runs the HTTP call through the repository's executor on Dispatchers.IO.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

class SimklRequestLambda private constructor(val kind: Int, val target: Any, val argument: Any, val text: String?) : suspend () -> Any? {

    /**
     * The key is stored in text and the value in argument, the reverse of the parameter order.
     */
    constructor(valueRepository: ValueRepository, key: String?, value: String) : this(0, valueRepository, value, key)

    /**
     * accessToken goes into text and is used only for the Authorization header.
     */
    constructor(simklRepository: SimklRepository, simklRequest: SimklRequest, accessToken: String?) : this(1, simklRepository, simklRequest, accessToken)

    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val valueRepository = target as ValueRepository
                val str = (argument as String).trim()
                val playbackState = valueRepository.playbackState
                // Only the value is trimmed; the key is passed as is, null included.
                playbackState.update(text, str)
                return Unit
            }
            else -> {
                val simklRepository2 = target as SimklRepository
                val simklRequest = argument as SimklRequest
                val httpMethod = simklRequest.method
                val executor = simklRepository2.executor
                val configuration = simklRepository2.configuration
                val method = httpMethod.name

                val trimmedPath = simklRequest.path.trim()
                // OkHttp's encodedPath rejects a path without a leading slash, so "users/settings"
                // becomes "/users/settings". The path is taken as already percent-encoded, so
                // callers must encode it.
                val path = if (!trimmedPath.startsWith('/')) "/" + trimmedPath else trimmedPath
                val builder6 = "https://api.simkl.com".toHttpUrl().newBuilder().encodedPath(path)

                // Reserved parameters are dropped from the caller's query; they are set below.
                val filteredQuery = LinkedHashMap<String, String>()
                for ((key, value) in simklRequest.query) {
                    if (!SimklQuery.reservedKeys.contains(key)) {
                        filteredQuery[key] = value
                    }
                }
                // Caller parameters are added first in their original order, and the fixed app
                // parameters are appended after them.
                for ((key, value) in filteredQuery) {
                    builder6.addQueryParameter(key, value)
                }
                builder6.addQueryParameter("client_id", "")

                builder6.addQueryParameter("app-name", "sysalin")
                builder6.addQueryParameter("app-version", configuration.appVersion)
                val url = builder6.build().toString()

                val isNotGet = httpMethod != HttpMethod.GET

                val headers = buildMap<String, String> {
                    put("User-Agent", "SysalinTV/" + configuration.appVersion)
                    put("Accept", "application/json")

                    // A null, empty or whitespace-only token sends no Authorization header.
                    val token = text?.trim()?.takeIf { it.isNotBlank() }
                    if (token != null) {
                        put("Authorization", "Bearer " + token)
                    }

                    // GET requests carry no Content-Type; every other method declares JSON.
                    if (isNotGet) {
                        put("Content-Type", "application/json")
                    }
                }

                val jsonBody = simklRequest.body
                // The task runs on the IO dispatcher and its result becomes this lambda's result;
                // an exception from it propagates to the caller.
                return withContext(Dispatchers.IO, ExecuteRequestTask(url, headers, jsonBody, method, executor, null))
            }
        }
    }
}
