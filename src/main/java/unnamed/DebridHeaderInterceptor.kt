package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Asks the debrid services for JSON answers. */
class DebridHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
