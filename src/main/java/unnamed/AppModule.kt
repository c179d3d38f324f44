/*
 * Builds the app's service objects by passing each provider's arguments, unchanged and in order,
 * to a ServiceModule function whose name often differs from the provider's, so follow the call
 * rather than the name. The local objects form a chain: LocalApiSettings feeds LocalHttpClient,
 * and both, with the session, feed LocalAuthenticator. Client, authenticator and session then feed
 * LocalApi, which feeds LocalLibraryRepository, and both feed LocalCollectionRepository. Storage
 * and Realtime come from one SupabaseClient, and each REST adapter is built from an OkHttpClient
 * and a Moshi instance.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.SupportersApi
import com.sysalin.tv.data.remote.api.UniqueContributionsApi
import com.sysalin.tv.domain.model.ServerConfiguration
import com.squareup.moshi.Moshi
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.storage.Storage
import okhttp3.OkHttpClient

/** The graph's name for [ServiceModule]: each provider forwards to the module's function. */
object AppModule {
    @JvmStatic
    fun provideServerConfiguration(store: ServerConfigurationStore): ServerConfiguration =
        ServiceModule.createServerConfiguration(store)

    /**
     * Takes no arguments, so this client is configured entirely inside createMetadataHttpClient.
     */
    @JvmStatic
    fun provideSecondaryHttpClient(): OkHttpClient = ServiceModule.createMetadataHttpClient()

    /**
     * The session is built by createAuthStore from its store and the shared ListOrderState.
     */
    @JvmStatic
    fun provideLocalProviderSession(store: LocalProviderSessionStore, listOrderState: ListOrderState): LocalProviderSession =
        ServiceModule.createAuthStore(store, listOrderState)

    @JvmStatic
    fun provideStreamPreferences(store: StreamPreferencesStore, identity: SyncClientIdentity, listOrderState: ListOrderState): StreamPreferences =
        ServiceModule.createProfileRepository(store, identity, listOrderState)

    @JvmStatic
    fun provideLocalLibraryRepository(
        preferences: LocalAccountPreferences,
        session: LocalProviderSession,
        api: LocalApi,
        profileManager: ProfileManager,
    ): LocalLibraryRepository = ServiceModule.createStorageSync(preferences, session, api, profileManager)

    @JvmStatic
    fun provideLocalApi(httpClient: LocalHttpClient, authenticator: LocalAuthenticator, session: LocalProviderSession): LocalApi =
        ServiceModule.createAuthApi(httpClient, authenticator, session)

    @JvmStatic
    fun provideLocalHttpClient(settings: LocalApiSettings): LocalHttpClient = ServiceModule.createHttpClient(settings)

    /**
     * The settings have no inputs of their own, and both the HTTP client and the authenticator
     * take them.
     */
    @JvmStatic
    fun provideLocalApiSettings(): LocalApiSettings = ServiceModule.createDefaultConfiguration()

    @JvmStatic
    fun provideLocalAuthenticator(httpClient: LocalHttpClient, settings: LocalApiSettings, session: LocalProviderSession): LocalAuthenticator =
        ServiceModule.createAuthService(httpClient, settings, session)

    @JvmStatic
    fun provideLocalCollectionRepository(
        api: LocalApi,
        libraryRepository: LocalLibraryRepository,
        session: LocalProviderSession,
        profileManager: ProfileManager,
    ): LocalCollectionRepository = ServiceModule.createSyncService(api, libraryRepository, session, profileManager)

    @JvmStatic
    fun provideStorage(client: SupabaseClient): Storage = ServiceModule.provideStorage(client)

    @JvmStatic
    fun provideRealtime(client: SupabaseClient): Realtime = ServiceModule.provideRealtime(client)

    /**
     * Derives a separate OkHttpClient from the given one and a Context, through
     * createAddonHttpClient.
     */
    @JvmStatic
    fun provideAddonHttpClient(context: Context, okHttpClient: OkHttpClient): OkHttpClient =
        ServiceModule.createAddonHttpClient(context, okHttpClient)

    @JvmStatic
    fun provideSupportersApi(restAdapter: RestAdapter): SupportersApi = ServiceModule.createSupportersApi(restAdapter)

    /**
     * Takes the same inputs as the unique-contributions adapter but is built by createRetrofit,
     * not createLocalRetrofit.
     */
    @JvmStatic
    fun provideSupportersRestAdapter(okHttpClient: OkHttpClient, moshi: Moshi): RestAdapter =
        ServiceModule.createRetrofit(okHttpClient, moshi)

    @JvmStatic
    fun provideUniqueContributionsApi(restAdapter: RestAdapter): UniqueContributionsApi =
        ServiceModule.createUniqueContributionsApi(restAdapter)

    @JvmStatic
    fun provideUniqueContributionsRestAdapter(okHttpClient: OkHttpClient, moshi: Moshi): RestAdapter =
        ServiceModule.createLocalRetrofit(okHttpClient, moshi)
}
