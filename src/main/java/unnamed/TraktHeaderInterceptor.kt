package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the API version and JSON headers that every Trakt request carries. */
class TraktHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Content-Type", "application/json")
                .header("trakt-api-version", "2")
                .build()
        )
}
