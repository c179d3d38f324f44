/*
 * Packs many zero-argument factories into one Function0, where the kind field is fixed at
 * construction and picks which value invoke builds or returns. Some kinds build new objects, such
 * as a random integer, a card depth style, two differently tuned OkHttp clients or the result of
 * loading a native library. Others return constants, an empty list or the result of a library
 * helper, and kinds 11 and 24 throw instead of returning. The class keeps no state besides kind,
 * so every call runs its case afresh.
 */
package unnamed;

import android.util.Log;

import com.sysalin.tv.ChatakaApplication;
import com.sysalin.tv.core.player.DoviBridge;
import com.sysalin.tv.domain.model.CardDepthStyle;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.DoubleReceivePluginKt;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.plugins.api.ClientPluginInstance;
import io.ktor.client.plugins.api.CreatePluginUtilsKt;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.HttpHeaderValueParserKt;
import io.ktor.util.date.GMTDate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.KotlinNothingValueException;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

import kotlinx.coroutines.Dispatchers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public final class DefaultProvider implements Function0 {
    /**
     * Selects the branch of invoke: 0 to 28 each have a case, and any other value, negative ones
     * included, reaches the default branch.
     */
    public final int kind;

    public DefaultProvider(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z;
        switch (this.kind) {
            case 0:
                // nextInt(2147418112) yields 0 to 2147418111; adding 65536 moves the range to
                // 65536 through 2147483647, which is exactly Integer.MAX_VALUE, so the sum never
                // falls below 65536 and never overflows.
                return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
            case 1:
                return new ColorValue(ng0.d(1308617531));
            case 2: {
                gb8 local = NullDefaultLocals.local;
                return null;
            }
            case 3:
                return new CardDepthStyle();
            case 4: {
                List list = ChatakaApplication.sharedList;
                // A dedicated dispatcher sets concurrency limits of 32 requests overall and 16 per
                // host in place of OkHttp's defaults of 64 and 5; callTimeout bounds the whole
                // call, redirects included, so a request gives up after 8 s even if each stage
                // stays within its own limit.
                Dispatcher dispatcher = new Dispatcher();
                dispatcher.setMaxRequests(32);
                dispatcher.setMaxRequestsPerHost(16);
                return new OkHttpClient.Builder().dispatcher(dispatcher).dns(new Path2(20)).socketFactory(AppSocketFactory.INSTANCE).connectTimeout(4L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).callTimeout(8L, TimeUnit.SECONDS).addInterceptor(new AppInterceptor()).followRedirects(true).followSslRedirects(true).build();
            }
            case 5:
                return ClientPluginBuilder.a();
            case 6:
                return ClientPluginInstance.e();
            case 7:
                return new wz0(rz0.t, rz0.j, rz0.u, rz0.k, rz0.e, rz0.w, rz0.l, rz0.x, rz0.m, rz0.A, rz0.p, rz0.B, rz0.q, rz0.a, rz0.g, rz0.y, rz0.n, rz0.z, rz0.o, rz0.t, rz0.f, rz0.d, rz0.b, rz0.h, rz0.c, rz0.i, rz0.r, rz0.s, rz0.v);
            case 8:
                return new xz0(sz0.z(), sz0.j(), sz0.A(), sz0.k(), sz0.e(), sz0.E(), sz0.n(), sz0.F(), sz0.o(), sz0.R(), sz0.t(), sz0.S(), sz0.u(), sz0.a(), sz0.g(), sz0.I(), sz0.r(), sz0.Q(), sz0.s(), sz0.z(), sz0.f(), sz0.d(), sz0.b(), sz0.h(), sz0.c(), sz0.i(), sz0.x(), sz0.y(), sz0.D(), sz0.J(), sz0.P(), sz0.K(), sz0.L(), sz0.M(), sz0.N(), sz0.O(), sz0.B(), sz0.C(), sz0.l(), sz0.m(), sz0.G(), sz0.H(), sz0.p(), sz0.q(), sz0.T(), sz0.U(), sz0.v(), sz0.w());
            case 9: {
                gb8 local = TrueDefaultLocals.local;
                return Boolean.TRUE;
            }
            case 10: {
                gb8 local = OptionalLocals.local;
                return null;
            }
            case 11:
                e71.b("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 12:
                return CreatePluginUtilsKt.a();
            case 13:
                return CollectionsKt.emptyList();
            case 14:
                return DoubleReceivePluginKt.a();
            case 15:
                Lazy lazy = DoviBridge.libraryLoaded;
                // System.loadLibrary reports a missing or incompatible library with an Error such
                // as UnsatisfiedLinkError rather than an Exception, which is why Throwable is
                // caught; the failure is logged and turned into false instead of propagating.
                try {
                    System.loadLibrary("dovi_bridge");
                    Log.i("DoviBridge", "Loaded native library: dovi_bridge");
                    z = true;
                } catch (Throwable error) {
                    Log.e("DoviBridge", "Failed to load native library dovi_bridge: " + error.getMessage());
                    z = false;
                }
                return Boolean.valueOf(z);
            case 16: {
                z71 local = FalseDefaultLocals.local;
                return Boolean.FALSE;
            }
            case 17: {
                float value = DimensionDefaults.value;
                return Boolean.TRUE;
            }
            case 18:
                // newBuilder on the base client shares its connection pool and dispatcher and
                // overrides only the settings listed: 8 s connect, 12 s read, 6 s write and 14 s
                // for the whole call, with retry on connection failure.
                return HttpClientProvider.baseClient().newBuilder().connectTimeout(8L, TimeUnit.SECONDS).readTimeout(12L, TimeUnit.SECONDS).writeTimeout(6L, TimeUnit.SECONDS).callTimeout(14L, TimeUnit.SECONDS).followRedirects(true).followSslRedirects(true).retryOnConnectionFailure(true).build();
            case 19:
                return GMTDate.b();
            case 20:
                return GMTDate.a();
            case 21:
                return a67.N(Boolean.FALSE);
            case 22:
                return a67.N(Boolean.FALSE);
            case 23:
                return a67.N(Boolean.FALSE);
            case 24:
                // Throws rather than returning a default, so invoking this kind always fails with
                // a message naming the absent local.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 25:
                return HttpClientConfig.d();
            case 26:
                return HttpHeaderValueParserKt.a();
            case 27:
                return HttpHeaderValueParserKt.b();
            case 28:
                return HttpRequestBuilder.a();
            default:
                // Yields the immediate main dispatcher, which runs a task in place when it is
                // already on the main thread instead of posting it again.
                return Dispatchers.getMain().getImmediate();
        }
    }

    /**
     * Always sets kind 13, so invoke on such an instance returns an empty list; neither argument
     * is stored.
     */
    public DefaultProvider(ProviderOwner owner, ProviderScope scope) {
        this.kind = 13;
    }
}
