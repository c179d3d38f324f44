/*
 * Adds a User-Agent naming the client and its version, plus an Accept-Language tag, to each
 * outgoing OkHttp request. header() replaces any value already set.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor : Interceptor {
    public override fun intercept(chain: Interceptor.Chain): Response {
        // A blank version string would fall back to "dev".
        val value = ("1.8.0".takeIf { it.isNotBlank() } ?: "dev")
        return chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", "MediaClient/" + value)
                .header("Accept-Language", CastMemberHelper.languageTag())
                .build()
        )
    }
}
