package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that sets the given request headers on every request.
 */
class HeaderInterceptor(
    private val headers: LinkedHashMap<String, String>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((k, v) in headers) {
            // header() replaces any value already set for that name, so these entries override
            // earlier ones.
            builder.header(k, v)
        }
        return chain.proceed(builder.build())
    }
}
