/*
 * Wraps the constructor of Coil's OkHttp fetcher factory and its default parts. The factory gets
 * producer functions rather than instances for the call factory, the cache strategy and the
 * connectivity checker.
 */
package unnamed

import android.content.Context
import coil3.network.CacheStrategy
import coil3.network.ConnectivityChecker
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import okhttp3.Call

/** Coil's OkHttp network fetcher factory and its default parts. */
object ImageNetworkFetchers {
    fun connectivityChecker(context: Context): ConnectivityChecker = ConnectivityChecker(context)

    /**
     * The connectivity checker is passed as a function of the context, such as connectivityChecker
     * above.
     */
    fun create(callFactory: () -> Call.Factory, cacheStrategy: () -> CacheStrategy, connectivityChecker: (Context) -> ConnectivityChecker) =
        OkHttpNetworkFetcherFactory(callFactory, cacheStrategy, connectivityChecker)

    fun cacheStrategy(): CacheStrategy = CacheStrategy.DEFAULT
}
