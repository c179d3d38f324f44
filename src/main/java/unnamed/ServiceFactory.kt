/*
 * Builds one of many unrelated objects chosen by an integer kind, so a single Function0 class can
 * serve as many different providers. The kinds produce HTTP clients, a TLS context, constant flags
 * and nulls, sorted lists built from fixed provider sets, and a call built from SimklListStatus's
 * constants and names. invoke keeps nothing between calls, and any kind outside 0..28 returns
 * false.
 */
package unnamed

import com.sysalin.tv.ChatakaApplication
import java.security.SecureRandom
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlin.random.Random
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol

class ServiceFactory(val kind: Int) : Function0<Any?> {
 override fun invoke(): Any? = when (kind) {
 0  -> ui0(OkHttpClient())
 1  -> OverscrollConfig()
 // Starts from the shared base client through newBuilder, so it keeps that client's other
 // settings. It replaces the socket factory, cookie jar and connection pool, and pins HTTP/1.1.
 2  -> TlsSupport.baseClient().newBuilder()
        .socketFactory(DefaultSocketFactory.instance)
        .cookieJar(ChatakaApplication.cookieJar)
        .connectionPool(SharedConnectionPool.pool)
        .protocols(
            listOf(Protocol.HTTP_1_1)
        )
        .build()
 // The key-manager argument is null and the only trust manager is TlsSupport.trustManager, so that
 // manager alone judges server certificates.
 3  -> SSLContext.getInstance("TLS").apply {
        init(null, arrayOf<TrustManager>(TlsSupport.trustManager), SecureRandom())
    }
 // Allows 64 concurrent calls in total and 32 per host, with 15-second connect, read and write
 // timeouts.
 4  -> Dispatcher().apply {
        maxRequests = 64
        maxRequestsPerHost = 32
    }.let { dispatcher ->
        OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .dns(AppDns(20))
            .socketFactory(StreamingSocketFactory.instance)
            .eventListenerFactory(NetStats.listenerFactory)
            .sslSocketFactory(
                sslSocketFactory = TlsSupport.sslContext.value.socketFactory,
                trustManager = TlsSupport.trustManager
            )
            .hostnameVerifier(TlsSupport.hostnameVerifier)
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .build()
    }
 // Matches kind 4 except that it sets no custom SSL socket factory or hostname verifier, so
 // OkHttp's TLS defaults apply. It also adds RequestInterceptor to every call.
 5  -> Dispatcher().apply {
        maxRequests = 64
        maxRequestsPerHost = 32
    }.let { dispatcher ->
        OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .dns(AppDns(20))
            .socketFactory(StreamingSocketFactory.instance)
            .eventListenerFactory(NetStats.listenerFactory)
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .addInterceptor(RequestInterceptor())
            .build()
    }
 6  -> true
 // Sorts the entries with comparator nj5(21) and pairs each one with jp9's class.
 7  -> (in7.a.value as List<fi5>)
        .sortedWith(nj5(21))
        .map {
            // Each element gets its own kind-0 factory, which builds a plain OkHttpClient only
            // when invoked.
            val networkClient = ServiceFactory(0)
            e95(networkClient, w33(27), d95.c) to jp9::class
        }

 8  -> (in7.b.value as List<gn1>)
        .sortedWith(nj5(22))
        .map { it.a() }

 9  -> false
 10 -> ConcurrentMapWrapper(LinkedHashMap<Any?, Any?>())
 11 -> null
 12 -> SearchCoordinator(0)
 13 -> null
 14 -> {
        // Any failure while building the fixed provider list is rethrown as
        // ServiceConfigurationError, with the original message and cause kept.
        val iterator = try {
            Arrays.asList<fi5>(fi5()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        lj0.c0(iterator.asSequence().toList())
    }
 15 -> {
        val iterator = try {
            Arrays.asList<gn1>(so2(), so8()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        lj0.c0(iterator.asSequence().toList())
    }
 16 -> fr7()
 17 -> gr7()
 // Returns a value from 0 to 1000 inclusive, because the bound 1001 is exclusive.
 18 -> Random.nextLong(1001)
 // The five names and the five null annotation entries line up with SimklListStatus.values() by
 // position, so their order and count must follow the enum's constants.
 19 -> ko0.B(
          "com.sysalin.tv.data.simkl.SimklListStatus",
          SimklListStatus.values(),
          arrayOf("watching", "plantowatch", "hold", "completed", "dropped"),
          arrayOf<Array<Annotation>?>(
              null,
              null,
              null,
              null,
              null,
          ),
      )
 20 -> vv(vv7.a)
 21 -> vv(cy7.a)
 22 -> vv(ub8.a)
 23 -> vv(ac8.a)
 24 -> vv(hc8.a)
 25 -> a67.N(0)
 26 -> a67.N(null)
 27 -> ey1(0)
 28 -> ey1(0)
 else -> false
}
}
