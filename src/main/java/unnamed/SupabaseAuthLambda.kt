/*
 * Runs one of several small suspend blocks, chosen by variant, on an argument whose type depends
 * on the variant. Some variants clear or edit a KeyValueEditor. Others test an AuthStatus for
 * loading, and one checks an HTTP response for transient token-refresh failures. A wrong argument
 * type fails the cast with a ClassCastException.
 */
package unnamed

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders

/** One suspend block per [variant]; the argument's type depends on the variant. */
class SupabaseAuthLambda(val variant: Int) : suspend (Any?) -> Any? {

    override suspend fun invoke(input: Any?): Any? = when (variant) {
        0 -> {
            // Variants 0 through 3 run the same code: they call ensureMutable, empty every entry
            // and return Unit.
            val editor = input as KeyValueEditor
            editor.ensureMutable()
            editor.entries.clear()
            Unit
        }
        1 -> {
            val editor = input as KeyValueEditor
            editor.ensureMutable()
            editor.entries.clear()
            Unit
        }
        2 -> {
            val editor = input as KeyValueEditor
            editor.ensureMutable()
            editor.entries.clear()
            Unit
        }
        3 -> {
            val editor = input as KeyValueEditor
            editor.ensureMutable()
            editor.entries.clear()
            Unit
        }
        4 -> {
            // Variants 4 to 6 return true once the status is anything other than
            // LoadingAuthStatus. Variant 8 returns the opposite.
            val status = input as AuthStatus
            status !is LoadingAuthStatus
        }
        5 -> {
            val status = input as AuthStatus
            status !is LoadingAuthStatus
        }
        6 -> {
            val status = input as AuthStatus
            status !is LoadingAuthStatus
        }
        7 -> {
            val response = input as HttpResponse
            val url = response.request.url
            val status = response.status.value
            val encodedPath = url.encodedPath
            // grant_type is read from the request URL's query parameters, not from the response.
            val grantType = url.parameters["grant_type"]
            val server = response.headers[HttpHeaders.Server]
            val cfRay = response.headers["CF-Ray"]
            // Timeouts, rate limits and Cloudflare-blocked token refreshes are reported as transient failures.
            if (encodedPath.contains("/auth/v1/token") && grantType == "refresh_token" &&
                (status == 408 || status == 429 || status == 403 && (cfRay != null && !cfRay.isBlank() ||
                    server != null && server.contains("cloudflare", ignoreCase = true)))
            ) {
                // For example, a refresh_token request to /auth/v1/token that gets a 403 with a
                // non-blank CF-Ray header throws here. The same 403 with no CF-Ray header and a
                // Server value without "cloudflare" does not.
                throw TransientAuthException(
                    "Transient Supabase auth refresh response: HTTP ${response.status.value}",
                    0,
                )
            }
            // Every other response passes through and returns Unit.
            Unit
        }
        8 -> {
            val status = input as AuthStatus
            status is LoadingAuthStatus
        }
        9 -> {
            val editor = input as KeyValueEditor
            // Variants 9 and 11 only remove a key. Variant 10 and the default branch also set the
            // reset marker to 1.
            editor.remove(StoreKeys.removedKey)
            Unit
        }
        10 -> {
            val editor = input as KeyValueEditor
            editor.remove(StoreKeys.removedKey)
            editor.set(StoreKeys.resetMarker, 1)
            Unit
        }
        11 -> {
            val editor = input as KeyValueEditor
            editor.remove(SecondaryStoreKeys.removedKey)
            Unit
        }
        else -> {
            // Any variant outside 0 to 11 lands here.
            val editor = input as KeyValueEditor
            editor.remove(SecondaryStoreKeys.removedKey)
            editor.set(SecondaryStoreKeys.resetMarker, 1)
            Unit
        }
    }
}
