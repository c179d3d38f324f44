package unnamed

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Fails a request at once, without a network round, when the device reports no connection. */
class ConnectivityInterceptor(context: Context) : Interceptor {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    override fun intercept(chain: Interceptor.Chain): Response {
        @Suppress("DEPRECATION")
        val info = connectivityManager?.activeNetworkInfo
        if (connectivityManager != null && (info == null || !info.isConnected)) {
            throw IOException("No network connection")
        }
        return chain.proceed(chain.request())
    }
}
