/*
 * Static factories that build network clients, REST adapters, API interfaces, server configuration
 * and data stores from their dependencies. Backend addresses pass through backendUrl, tmdbProxyUrl
 * or traktApiUrl, which let a JVM system property replace the built-in address. Values that are
 * only passed through go to CastMemberHelper.requireProvided before they are returned. The auth
 * store, sync service, storage sync and profile repository factories each make a fresh
 * SupervisorJob scope. In that scope they launch or share work that continues after the factory
 * returns.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.sysalin.tv.data.remote.api.SupportersApi
import com.sysalin.tv.data.remote.api.UniqueContributionsApi
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.squareup.moshi.Moshi
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.realtime
import io.github.jan.supabase.storage.Storage
import io.github.jan.supabase.storage.storage
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

abstract class ServiceModule : Supplier<Any?> {
    public constructor()

    companion object {
        @JvmStatic
        fun provideRealtime(client: SupabaseClient): Realtime {
            val realtime = client.realtime
            CastMemberHelper.requireProvided(realtime)
            return realtime
        }

        @JvmStatic
        fun createAuthService(http: RowLockHandler, configuration: MdbListConfiguration, store: AuthRepository): MdbListAuthService = MdbListAuthService(http, configuration, store)

        @JvmStatic
        fun createAuthApi(http: RowLockHandler, auth: MdbListAuthService, store: AuthRepository): MdbListApi = MdbListApi(http, auth, store)

        @JvmStatic
        fun createAuthStore(persistence: AuthPersistence, profileDataStore: ListOrderState): AuthRepository {
            val store = AuthRepository(persistence)
            val scope = AppendUtils.newScope(SupervisorJob())
            scope.launch(block = SwitchedSuspendLambda(28, profileDataStore, store, null))
            return store
        }

        @JvmStatic
        fun createHttpClient(configuration: MdbListConfiguration): RowLockHandler {
            val unit = TimeUnit.SECONDS
            val client = OkHttpClient.Builder().socketFactory(AppSocketFactory.INSTANCE).connectTimeout(15L, unit).readTimeout(30L, unit).callTimeout(45L, unit).build()
            return RowLockHandler(ConfiguredHttpClient(client, configuration))
        }

        @JvmStatic
        fun createDefaultConfiguration(): MdbListConfiguration = MdbListConfiguration()

        @JvmStatic
        fun provideAuthState(store: AuthRepository): ProfileBoundStore {
            CastMemberHelper.requireProvided(store)
            return store
        }

        @JvmStatic
        fun createSyncService(api: MdbListApi, sync: SyncRepository, auth: AuthRepository, profiles: ProfileManager): ListMembershipRepository {
            // This one scope runs the stateIn collection below and is also handed to the
            // repository.
            val scope = AppendUtils.newScope(SupervisorJob())
            // The membership tables key profiles by their id as text.
            val activeProfileId = profiles.activeProfile.map { it.toString() }.stateIn(scope, SharingStarted.Eagerly, profiles.activeProfile.value.toString())
            return ListMembershipRepository(api, sync, auth, activeProfileId, scope)
        }

        @JvmStatic
        fun provideRepositoryState(repository: RemoteDataSource): ProfileBoundStore {
            CastMemberHelper.requireProvided(repository)
            return repository
        }

        /** The backend's address: the JVM property chataka.server.url where it is set (tests point it at this machine), else the given one. */
        @JvmStatic
        fun backendUrl(given: String): String = System.getProperty("chataka.server.url") ?: given

        /** The TMDB proxy's address: the JVM property chataka.tmdb.url where it is set (tests point it at this machine), else the given one. */
        @JvmStatic
        fun tmdbProxyUrl(given: String): String = System.getProperty("chataka.tmdb.url") ?: given

        /** Trakt's API address: the JVM property chataka.trakt.url where it is set (tests point it at this machine), else the given one. */
        @JvmStatic
        fun traktApiUrl(given: String): String = System.getProperty("chataka.trakt.url") ?: given

        @JvmStatic
        fun createServerConfiguration(configurationStore: ServerConfigurationStore): ServerConfiguration {
            // trimEnd() here strips trailing whitespace only, not '/'. A property value ending in
            // a newline loses it, but a trailing slash stays in every derived address.
            val serverUrl = backendUrl("https://tv.media-server.example").trimEnd()
            val capabilities = ServerCapabilities(true, true, false)
            val trimmedValue = "".trim().toString().trimEnd()
            val optionalValue = if (!trimmedValue.isBlank()) trimmedValue else null
            // The fixed path suffix means avatarBase is never blank, so avatarUrl is never null.
            val avatarBase = "$serverUrl/storage/v1/object/public/avatars".trimEnd()
            val avatarUrl = if (!avatarBase.isBlank()) avatarBase else null
            // The login and link addresses are both built from the same trimmed server address.
            return ServerConfiguration(serverUrl, "", capabilities, false, null, optionalValue, "$serverUrl/tv-login", "$serverUrl/link", avatarUrl)
        }

        @JvmStatic
        fun createUniqueContributionsApi(retrofit: RestAdapter): UniqueContributionsApi {
            // The adapter generates an implementation of the interface from its declarations.
            val api = retrofit.create(UniqueContributionsApi::class.java)
            CastMemberHelper.requireProvided(api)
            return api as UniqueContributionsApi
        }

        @JvmStatic
        fun createAddonHttpClient(context: Context, okHttpClient: OkHttpClient): OkHttpClient {
            // newBuilder keeps the given client's settings and adds a 50 MiB (52428800-byte) disk
            // cache in the app cache directory under addon_http_cache.
            val client = okHttpClient.newBuilder().cache(Cache(File(context.cacheDir, "addon_http_cache"), 52428800L)).build()
            CastMemberHelper.requireProvided(client)
            return client as OkHttpClient
        }

        @JvmStatic
        fun createMetadataHttpClient(): OkHttpClient {
            // This client uses its own DNS resolver and socket factory and takes no client from
            // outside.
            val dns = OkHttpClient.Builder().dns(Path2(20))
            val socketBuilder = dns.socketFactory(AppSocketFactory.INSTANCE)
            val unit = TimeUnit.SECONDS
            // The connect timeout is 30 s and the read timeout 60 s. There is no call timeout, so
            // the total time of a call is not bounded here. The user-agent interceptor is added
            // before the logging one.
            val timedBuilder = socketBuilder.connectTimeout(30L, unit).readTimeout(60L, unit).addInterceptor(UserAgentInterceptor())
            val instance = HttpLoggingInterceptor()
            // With level NONE the logging interceptor logs nothing.
            instance.level = HttpLoggingInterceptor.Level.NONE
            val client = timedBuilder.addInterceptor(instance).build()
            CastMemberHelper.requireProvided(client)
            return client as OkHttpClient
        }

        @JvmStatic
        fun provideStorage(client: SupabaseClient): Storage {
            val storage = client.storage
            CastMemberHelper.requireProvided(storage)
            return storage
        }

        @JvmStatic
        fun createSupportersApi(retrofit: RestAdapter): SupportersApi {
            // Same pattern as createUniqueContributionsApi, for the supporters interface.
            val api = retrofit.create(SupportersApi::class.java)
            CastMemberHelper.requireProvided(api)
            return api as SupportersApi
        }

        @JvmStatic
        fun createRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): RestAdapter {
            val builder = RestAdapterBuilder()
            // Trailing slashes are trimmed and then exactly one is appended; for example, "x//"
            // and "x" both become "x/".
            builder.baseUrl(CastMemberHelper.baseUrlOf(backendUrl("https://media-server.example").trimEnd('/') + "/", "https://media-server.example/"))
            builder.client(okHttpClient)
            val converter = MoshiConverter.create(moshi)
            // The Moshi converter is added to the builder's factory list, so response bodies are
            // parsed with the shared Moshi instance.
            builder.converterFactories.add(converter)
            val restAdapter = builder.build()
            return restAdapter
        }

        @JvmStatic
        fun createLocalRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): RestAdapter {
            val builder = RestAdapterBuilder()
            builder.baseUrl(CastMemberHelper.baseUrlOf("", "https://localhost/"))
            builder.client(okHttpClient)
            val converter = MoshiConverter.create(moshi)
            builder.converterFactories.add(converter)
            val restAdapter = builder.build()
            return restAdapter
        }

        @JvmStatic
        fun createStorageSync(storage: SyncStorage, auth: AuthRepository, api: MdbListApi, profiles: ProfileManager): SyncRepository {
            val scope = AppendUtils.newScope(SupervisorJob())
            return SyncRepository(storage, auth, api, profiles.activeProfile, scope)
        }

        @JvmStatic
        fun createProfileRepository(persistence: RemotePersistence, identity: SyncClientIdentity, profileDataStore: ListOrderState): RemoteDataSource {
            val builder = OkHttpClient.Builder()
            val socketBuilder = builder.socketFactory(AppSocketFactory.INSTANCE)
            val unit = TimeUnit.SECONDS
            val client = socketBuilder.connectTimeout(15L, unit).readTimeout(30L, unit).callTimeout(45L, unit).build()
            var model = Build.MODEL
            if (model == null) {
                model = ""
            }
            // A null or blank model name falls back to "Android TV"; for example, a model of "   "
            // yields "Android TV".
            val deviceName = if (model.isBlank()) "Android TV" else model
            // A bound reference calls currentClientId each time it is used, so the callback sees
            // the current id rather than a snapshot.
            val clientIdRef = identity::currentClientId
            val callback = ConnectionCallback(deviceName, clientIdRef)
            val scope = AppendUtils.newScope(SupervisorJob())
            // Both providers share one client and one callback, listed in the order primary, then
            // secondary.
            val list = listOf<RemoteSyncProvider>(PrimarySyncProvider(client, callback), SecondarySyncProvider(client, callback))
            val repository = RemoteDataSource(persistence, list, scope)
            // The repository is returned at once; the launched task runs on the repository's scope
            // after that.
            scope.launch { CoroutineTaskLambda2(1, profileDataStore, repository).invoke(this) }
            return repository
        }
    }
}
