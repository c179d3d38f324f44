/*
 * Acts as a zero-argument provider whose kind, fixed at construction, picks which of many
 * unrelated objects invoke returns: HTTP engines and clients, a TLS context, sorted service lists,
 * serializers, holders and plain values. Nothing is cached here, so each invoke runs its branch
 * again, and callers needing one shared object must keep it themselves. Kinds outside 0 to 28 fall
 * through to the same IntHolder(0) that kind 28 returns.
 */
package unnamed

import com.sysalin.tv.ChatakaApplication

import io.github.jan.supabase.OSInformation
import io.ktor.client.engine.okhttp.OkHttpEngine

import java.security.SecureRandom
import java.util.LinkedHashMap
import java.util.ServiceConfigurationError
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import kotlin.random.Random

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/** Creates the dependency selected by [kind]. */
class ModuleFactory(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> OSInformation.a()
            1 -> OkHttpEngine.l()
            2 -> HttpClientWrapper(OkHttpClient())
            3 -> ObjectFactory()
            // Starts from TlsConfig.client() through newBuilder, so the result keeps that client's
            // settings. It then adds the application class's cookieJar, and
            // ClientDefaults.configure adjusts the builder before build.
            4 -> ClientDefaults.configure(TlsConfig.client().newBuilder().cookieJar(ChatakaApplication.cookieJar)).build()
            5 -> {
                SSLContext.getInstance("TLS").apply {
                    // Passing null key managers to init means no client certificate is offered;
                    // server certificates are judged only by TlsConfig.trustManager.
                    init(null, arrayOf<TrustManager>(TlsConfig.trustManager), SecureRandom())
                }
            }

            6 -> {
                // Each client gets its own Dispatcher, which allows up to 64 requests in flight
                // overall and 32 to any single host.
                val dispatcher = Dispatcher().apply {
                    maxRequests = 64
                    maxRequestsPerHost = 32
                }
                // Kind 6 pins TLS to TlsConfig's socket factory, trust manager and hostname
                // verifier. Kind 7 below shares this dispatcher setup, DNS resolver, timeouts and
                // retry settings, but keeps the platform TLS defaults and adds LoggingInterceptor.
                OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .dns(DnsResolver(19))
                    .eventListenerFactory(EventListenerFactory.instance)
                    .sslSocketFactory(TlsConfig.sslContext.value.socketFactory, TlsConfig.trustManager)
                    .hostnameVerifier(TlsConfig.hostnameVerifier)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build()
            }

            7 -> {
                val dispatcher = Dispatcher().apply {
                    maxRequests = 64
                    maxRequestsPerHost = 32
                }
                OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .dns(DnsResolver(19))
                    .eventListenerFactory(EventListenerFactory.instance)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(LoggingInterceptor())
                    .build()
            }

            8 -> true
            // The fetcher targets are sorted with ComparatorFactory(21), and one pair is produced
            // per target, each pair built from a new FetcherEntry around ModuleFactory(2).
            9 -> ServiceRegistry.fetcherTargets.value.sortedWith(ComparatorFactory(21))
                .map { FetcherEntry(ModuleFactory(2), null, 6) to wn8::class }

            // The decoder targets are sorted with ComparatorFactory(22), and each one's a() result
            // is kept in that order.
            10 -> ServiceRegistry.decoderTargets.value.sortedWith(ComparatorFactory(22))
                .map { it.a() }

            11 -> {
                Registry.current
                false
            }

            12 -> MapWrapper(LinkedHashMap<Any?, Any?>())
            13 -> {
                Cache2.current
                null
            }
            14 -> MapProvider(0)
            15 -> {
                DataHolder.current
                null
            }
            16 -> {
                // The try covers only building the iterator; a failure there is rethrown as
                // ServiceConfigurationError, and the elements are then copied into a list that is
                // passed to ListUtils.readOnly.
                val iterator = try {
                    listOf(FetcherTarget()).iterator()
                } catch (throwable: Throwable) {
                    throw ServiceConfigurationError(throwable.message, throwable)
                }
                ListUtils.readOnly(iterator.asSequence().toList())
            }

            17 -> {
                val iterator = try {
                    listOf(ServiceImplA(), ServiceImplB()).iterator()
                } catch (throwable: Throwable) {
                    throw ServiceConfigurationError(throwable.message, throwable)
                }
                ListUtils.readOnly(iterator.asSequence().toList())
            }

            18 -> SerializerA()
            19 -> SerializerB()
            // The bound is exclusive, so the value is drawn from 0 to 1000 inclusive.
            20 -> Random.nextLong(1001L)
            // Passes the status enum's values to vi0.L, together with five serial names and five
            // null annotation slots, one for each position.
            21 -> vi0.L(
                "com.sysalin.tv.data.simkl.SimklListStatus",
                SimklListStatus.values(),
                arrayOf("watching", "plantowatch", "hold", "completed", "dropped"),
                arrayOf<Array<Annotation>?>(null, null, null, null, null),
            )
            // Kinds 22 to 26 each wrap a different element serializer singleton in
            // ArraySerializer.
            22 -> ArraySerializer(EntrySerializer.instance)
            23 -> ArraySerializer(ItemSerializer.instance)
            24 -> ArraySerializer(RecordSerializer.instance)
            25 -> ArraySerializer(StreamBadgeGroupSerializer.instance)
            26 -> ArraySerializer(ElementSerializer.instance)
            27 -> ValueFactory.of(null)
            28 -> IntHolder(0)
            else -> IntHolder(0)
        }
    }
}
