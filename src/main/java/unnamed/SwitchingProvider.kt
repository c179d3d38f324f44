/*
 * Builds the objects of an app-wide dependency graph on demand. Each SwitchingProvider holds one
 * integer id, and its get() constructs only the object mapped to that id. To do so it calls get()
 * on other providers exposed as fields of AppComponent and casts each result to the type the
 * constructor needs. get() routes ids by hundreds: 0–99 go to createCoreObjects, 100–199 to
 * createExtraObjects, and 200–254 are handled inline; any other id throws AssertionError. The
 * branches build layers: a Supabase client and its plugins, OkHttp clients, REST adapters and the
 * API interfaces made from them, profile-scoped preference stores, and the services that combine
 * them.
 */
package unnamed

import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.data.remote.api.AniSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.data.remote.api.GitHubReleaseApi
import com.sysalin.tv.data.remote.api.ImdbTapframeApi
import com.sysalin.tv.data.remote.api.IntroDbApi
import com.sysalin.tv.data.remote.api.MDBListApi
import com.sysalin.tv.data.remote.api.ParentalGuideApi
import com.sysalin.tv.data.remote.api.PlaybackIssueReportApi
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.RealDebridApi
import com.sysalin.tv.data.remote.api.SeriesGraphApi
import com.sysalin.tv.data.remote.api.SupportersApi
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.data.remote.api.TrailerApi
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.api.UniqueContributionsApi
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource
import com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import com.sysalin.tv.data.remote.supabase.SupabaseLibrarySyncRemoteDataSource
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.model.ServerConfiguration
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.storage.Storage
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds the dependency selected by [providerId]; ids are grouped by hundreds,
 * each group handled by its own method.
 */
class SwitchingProvider(
  @JvmField val component: AppComponent,
  @JvmField val providerId: Int,
) : DependencyProvider {

  /**
   * Handles ids 0–99. get() sends an id here when providerId / 100 is 0, and Kotlin's integer
   * division truncates toward zero, so ids -1 to -99 also arrive here and fall to the else branch,
   * which throws AssertionError(providerId). Every branch follows the same recipe: pull
   * dependencies from component providers, cast each with `as`, then call a constructor or an
   * AppModule factory. The return type is Any, so callers must cast the result themselves. A
   * provider that yields null or an unexpected type makes the cast throw while this object is
   * being built.
   */
  fun createCoreObjects(): Any {
    val providerId = this.providerId
    return when (providerId) {
      // Assembles PairProcessor from nineteen dependencies. Fetching them pulls in most of the
      // sync, plugin, library and progress layer, so the first request for this id can trigger a
      // long chain of nested constructions. The arguments are positional, so they must stay in the
      // constructor's parameter order.
      0 -> {
        val authManager = component.authManager.get() as AuthManager
        val pluginSyncService = component.pluginSyncService.get() as PluginSyncService
        val postgrestSyncRepository = component.postgrestSyncRepository.get() as PostgrestSyncRepository
        val collectionSyncService = component.collectionSyncService.get() as CollectionSyncService
        val homeCatalogSettingsSyncService = component.homeCatalogSettingsSyncService.get() as HomeCatalogSettingsSyncService
        val suspendOwner = component.suspendOwner.get() as SuspendOwner
        val librarySyncService = component.librarySyncService.get() as LibrarySyncService
        val resultOwner = component.resultOwner.get() as ResultOwner
        val resolverLoader = component.resolverLoader.get() as ResolverLoader
        val homeStateSource = component.homeStateSource.get() as HomeStateSource
        val metaLoader2 = component.metaLoader2.get() as MetaLoader2
        val pluginManager = component.pluginManager.get() as PluginManager
        // Casts to the concrete AddonRepositoryImpl rather than the AddonRepository interface used
        // in case 33. Whatever provider backs component.addonRepository must therefore return that
        // class, or this line throws ClassCastException.
        val addonRepository = component.addonRepository.get() as AddonRepositoryImpl
        val watchProgressStore = component.watchProgressStore.get() as WatchProgressStore
        // Like the addon repository above, this cast targets the concrete LibraryRepositoryImpl
        // class (the class case 106 builds), not an interface.
        val libraryRepository = component.libraryRepository.get() as LibraryRepositoryImpl
        val progressSaver = component.progressSaver.get() as ProgressSaver
        val profileManager = component.profileManager.get() as ProfileManager
        val settingsAccessor = component.settingsAccessor.get() as SettingsAccessor
        val cwEnrichmentCache = component.cwEnrichmentCache.get() as CwEnrichmentCache
        PairProcessor(
          authManager, pluginSyncService, postgrestSyncRepository, collectionSyncService,
          homeCatalogSettingsSyncService, suspendOwner, librarySyncService, resultOwner, resolverLoader,
          homeStateSource, metaLoader2, pluginManager, addonRepository, watchProgressStore, libraryRepository,
          progressSaver, profileManager, settingsAccessor, cwEnrichmentCache
        )
      }

      // AuthManager combines the Supabase Auth and Postgrest plugins, two OkHttp clients, the
      // session-notice store, the profile session coordinator, auth diagnostics and the server
      // configuration. Both HTTP clients go in as plain OkHttpClient, so swapping the
      // component.okHttpClient and component.secondaryHttpClient arguments would still compile. It
      // would, however, route AuthManager's traffic through the wrong client.
      1 -> {
        val auth = component.auth.get() as Auth
        val postgrest = component.postgrest.get() as Postgrest
        val client = component.okHttpClient.get() as OkHttpClient
        val secondaryClient = component.secondaryHttpClient.get() as OkHttpClient
        val authSessionNoticeDataStore = component.authSessionNoticeDataStore.get() as AuthSessionNoticeDataStore
        val profileSessionCoordinator = component.profileSessionCoordinator.get() as ProfileSessionCoordinator
        val authDiagnosticsRepository = component.authDiagnosticsRepository.get() as AuthDiagnosticsRepository
        val serverConfiguration = component.serverConfiguration.get() as ServerConfiguration
        AuthManager(
          auth, postgrest, client, secondaryClient, authSessionNoticeDataStore,
          profileSessionCoordinator, authDiagnosticsRepository, serverConfiguration
        )
      }

      // Returns the Auth plugin through supabase-kt's `auth` extension on the shared
      // SupabaseClient. The lookup finds a plugin only if it was installed when the client was
      // created, which case 3 does.
      2 -> {
        val client = component.supabaseClient.get() as SupabaseClient
        val auth = client.auth
        ProvideChecks.checkNotNullFromProvides(auth)
        auth
      }

      // Creates the Supabase client from the URL and anon key in ServerConfiguration, so that
      // configuration (case 4) is resolved before any network client exists.
      3 -> {
        val serverConfiguration = component.serverConfiguration.get() as ServerConfiguration
        // runBlocking suspends nothing for the caller. It blocks the calling thread until
        // createSupabaseClient returns, and Dispatchers.IO only moves the work itself to the IO
        // pool. Requesting this id from the main thread therefore stalls that thread until the
        // client is ready.
        val client = runBlocking(Dispatchers.IO) {
          createSupabaseClient(
            supabaseUrl = serverConfiguration.supabaseUrl,
            supabaseKey = serverConfiguration.supabaseAnonKey,
          ) {
            // Four plugins are installed here, and other cases depend on them. Cases 2 and 6 read
            // Auth and Postgrest back from this client, while cases 140 and 179 hand the client to
            // AppModule for Storage and Realtime. Removing an install breaks whichever of those
            // reads its plugin.
            install(Auth)
            install(Postgrest)
            install(Realtime)
            install(Storage)
          }
        }
        ProvideChecks.checkNotNullFromProvides(client)
        client
      }

      // ServerConfiguration is produced by AppModule from the context-backed
      // ServerConfigurationStore that case 5 constructs. Both the Supabase client (case 3) and the
      // avatar and watch-party services read it.
      4 -> AppModule.provideServerConfiguration(component.serverConfigurationStore.get() as ServerConfigurationStore)

      5 -> {
        val context = component.applicationContextModule.context
        ServerConfigurationStore(context)
      }

      // Same pattern as case 2, but for the Postgrest plugin. Most sync repositories, remote data
      // sources and RPC clients below receive this instance.
      6 -> {
        val client = component.supabaseClient.get() as SupabaseClient
        val postgrest = client.postgrest
        ProvideChecks.checkNotNullFromProvides(postgrest)
        postgrest
      }

      // Builds the main HTTP client that most REST adapters, the APK downloader and the Trakt
      // client share. The Trakt client (case 61) is derived from this one through newBuilder, so
      // changes made here also reach it.
      7 -> {
        val context = component.applicationContextModule.context
        // Custom DNS and the app socket factory are set first. Clients built separately later
        // (cases 71 and 169) repeat these two calls instead of inheriting them.
        val builder = OkHttpClient.Builder().dns(CustomDns(20)).socketFactory(AppSocketFactory.INSTANCE)
        val cacheDir = context.cacheDir
        // The on-disk cache lives in a fixed subdirectory of the app cache dir. Renaming the
        // directory makes the client start with an empty cache and leaves the old files in place.
        val file = File(cacheDir, "http_cache_v2")
        // 52428800 bytes is 50 × 1024 × 1024, i.e. 50 MiB. OkHttp evicts least-recently-used
        // entries once the stored responses exceed this size.
        val cachedBuilder = builder.cache(Cache(file, 52428800L))
        val unit = TimeUnit.SECONDS
        // Connect timeout is 30 s and read timeout 60 s. Application interceptors run in the order
        // they are added: user agent, retry, connectivity, then the logger added just below.
        // Anything the retry interceptor sends down the chain therefore passes through
        // connectivity and logging. The network interceptor runs only for requests that reach the
        // network, not for cache hits, and it sees responses before the cache stores them.
        val configuredBuilder = cachedBuilder.connectTimeout(30L, unit).readTimeout(60L, unit)
          .addInterceptor(UserAgentInterceptor()).addInterceptor(RetryInterceptor())
          .addInterceptor(ConnectivityInterceptor(context))
          .addNetworkInterceptor(CacheControlInterceptor())
        // The logger is added as the last application interceptor.
        val interceptor = HttpLoggingInterceptor()
        // At Level.NONE the logging interceptor passes traffic through without logging. Raising
        // the level here would also affect the Trakt client in case 61, since newBuilder copies
        // the interceptor list.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        val client = configuredBuilder.addInterceptor(interceptor).build()
        ProvideChecks.checkNotNullFromProvides(client)
        client
      }

      // The secondary client comes from an AppModule factory that takes nothing from the
      // component. It is one of the two clients passed to AuthManager in case 1.
      8 -> AppModule.provideSecondaryHttpClient()

      9 -> {
        val context = component.applicationContextModule.context
        AuthSessionNoticeDataStore(context)
      }

      // ProfileSessionCoordinator gets its store set from component.profileScopedStoreSet(), a
      // direct method call rather than a provider get(). Case 28 does the same for ProfileManager.
      // Both therefore receive whatever set that method returns at construction time.
      10 -> {
        val context = component.applicationContextModule.context
        val appPreferences = component.appPreferences.get() as AppPreferences
        val listOrderState = component.listOrderState.get() as ListOrderState
        val pinPreferences = component.pinPreferences.get() as PinPreferences
        val profileScopedStores = component.profileScopedStoreSet()
        val programSyncer = component.programSyncer.get() as ProgramSyncer
        ProfileSessionCoordinator(context, appPreferences, listOrderState, pinPreferences, profileScopedStores, programSyncer)
      }

      11 -> {
        val context = component.applicationContextModule.context
        AppPreferences(context)
      }

      // ListOrderState needs Moshi, so case 13 is resolved before it. This store is an input to
      // ProfileManager, the session objects and SimklStorage.
      12 -> {
        val context = component.applicationContextModule.context
        val moshi = component.moshi.get() as Moshi
        ListOrderState(context, moshi)
      }

      // Each call builds a new Moshi whose KotlinJsonAdapterFactory creates reflection-based
      // adapters for Kotlin classes, honouring constructor defaults and nullability. Every REST
      // adapter's JSON converter and the stores that take Moshi use whatever instance the
      // component hands out for this id.
      13 -> {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        ProvideChecks.checkNotNullFromProvides(moshi)
        moshi
      }

      14 -> {
        val context = component.applicationContextModule.context
        PinPreferences(context)
      }

      // The local provider session is made by AppModule from its persisted store (case 16) and
      // ListOrderState. LocalApi, its authenticator and several local repositories take this
      // session, so they all see the same instance only if the component reuses it.
      15 -> AppModule.provideLocalProviderSession(
        component.localProviderSessionStore.get() as LocalProviderSessionStore,
        component.listOrderState.get() as ListOrderState
      )

      16 -> {
        val context = component.applicationContextModule.context
        LocalProviderSessionStore(context)
      }

      // StreamPreferences combines the stream preference store, the sync client identity and
      // ListOrderState through an AppModule factory. Playback resolution, search sync and the
      // stream repositories read it.
      17 -> AppModule.provideStreamPreferences(
        component.streamPreferencesStore.get() as StreamPreferencesStore,
        component.syncClientIdentity.get() as SyncClientIdentity,
        component.listOrderState.get() as ListOrderState
      )

      18 -> {
        val context = component.applicationContextModule.context
        StreamPreferencesStore(context)
      }

      19 -> {
        val context = component.applicationContextModule.context
        SyncClientIdentity(context)
      }

      // SimklStorage takes ListOrderState alongside the context. Simkl's API client, sync source,
      // library service and scrobble-related classes all read from it.
      20 -> {
        val context = component.applicationContextModule.context
        val listOrderState = component.listOrderState.get() as ListOrderState
        SimklStorage(context, listOrderState)
      }

      // ProgramSyncer is built over SyncStatusStore (case 22). The profile session coordinator and
      // WatchNextSyncer both receive it.
      21 -> {
        val context = component.applicationContextModule.context
        val syncStatusStore = component.syncStatusStore.get() as SyncStatusStore
        ProgramSyncer(context, syncStatusStore)
      }

      22 -> {
        val context = component.applicationContextModule.context
        SyncStatusStore(context)
      }

      // Auth diagnostics reports go out through the API interface made in case 24. Moshi is passed
      // separately, presumably for the repository's own serialisation — actually only its presence
      // as an argument is certain here.
      23 -> {
        val api = component.authDiagnosticReportApi.get() as AuthDiagnosticReportApi
        val moshi = component.moshi.get() as Moshi
        val context = component.applicationContextModule.context
        AuthDiagnosticsRepository(api, moshi, context)
      }

      // The diagnostics API is created from component.reportRestAdapter. Case 235 builds
      // PlaybackIssueReportApi from the same adapter, so both reports share one base URL, client
      // and converter.
      24 -> {
        val restAdapter = component.reportRestAdapter.get() as RestAdapter
        val api = restAdapter.create(AuthDiagnosticReportApi::class.java) as AuthDiagnosticReportApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      // Every REST adapter in this file follows this recipe: a fresh RestAdapterBuilder, a base
      // URL, an OkHttp client, then Moshi's JSON converter appended directly to
      // converterFactories. The base URL here comes from ProvideChecks.resolveBaseUrl, which
      // receives the configured backend URL and a localhost default as its second argument.
      25 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl(ProvideChecks.resolveBaseUrl(ServiceModule.backendUrl(""), "https://localhost/"))
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      // PluginSyncService syncs plugin settings through Postgrest for the signed-in user and
      // active profile. The device identity is passed along as well.
      26 -> {
        val postgrest = component.postgrest.get() as Postgrest
        val authManager = component.authManager.get() as AuthManager
        val pluginSettingsHolder = component.pluginSettingsHolder.get() as PluginSettingsHolder
        val profileManager = component.profileManager.get() as ProfileManager
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        PluginSyncService(postgrest, authManager, pluginSettingsHolder, profileManager, syncClientIdentity)
      }

      // PluginSettingsHolder reads AppPreferences with Moshi and is scoped through ProfileManager.
      // PluginSyncService and PluginManager both receive it.
      27 -> {
        val context = component.applicationContextModule.context
        val moshi = component.moshi.get() as Moshi
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        PluginSettingsHolder(context, moshi, appPreferences, profileManager)
      }

      // ProfileManager takes no profile-scoped store through a provider, only ListOrderState,
      // AppPreferences, the direct store set and the context. Nearly every store and sync service
      // below depends on it.
      28 -> {
        val listOrderState = component.listOrderState.get() as ListOrderState
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileScopedStores = component.profileScopedStoreSet()
        val context = component.applicationContextModule.context
        ProfileManager(listOrderState, appPreferences, profileScopedStores, context)
      }

      // PostgrestSyncRepository needs AddonPreferences, AuthManager and ProfileManager, but not
      // the addon repository. That lets AddonRepositoryImpl (case 35) depend on it without a loop
      // between the two.
      29 -> {
        val postgrest = component.postgrest.get() as Postgrest
        val authManager = component.authManager.get() as AuthManager
        val addonPreferences = component.addonPreferences.get() as AddonPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        PostgrestSyncRepository(postgrest, authManager, addonPreferences, profileManager, syncClientIdentity)
      }

      // AddonPreferences layers addon settings over AppPreferences per profile. It is shared by
      // the Postgrest sync repository and the addon repository.
      30 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        AddonPreferences(appPreferences, profileManager)
      }

      // CollectionSyncService pairs the local CollectionsDataStore (case 32) with Postgrest,
      // authentication, profile and device identity.
      31 -> {
        val postgrest = component.postgrest.get() as Postgrest
        val authManager = component.authManager.get() as AuthManager
        val collectionsDataStore = component.collectionsDataStore.get() as CollectionsDataStore
        val profileManager = component.profileManager.get() as ProfileManager
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        CollectionSyncService(postgrest, authManager, collectionsDataStore, profileManager, syncClientIdentity)
      }

      32 -> {
        val context = component.applicationContextModule.context
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        CollectionsDataStore(appPreferences, profileManager, context)
      }

      // The home catalog settings sync depends on the addon repository and collections store as
      // well as layout preferences. Building it therefore forces the addon stack (cases 35–38) to
      // be resolved.
      33 -> {
        val postgrest = component.postgrest.get() as Postgrest
        val authManager = component.authManager.get() as AuthManager
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        val profileManager = component.profileManager.get() as ProfileManager
        val addonRepository = component.addonRepository.get() as AddonRepository
        val collectionsDataStore = component.collectionsDataStore.get() as CollectionsDataStore
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        HomeCatalogSettingsSyncService(
          postgrest, authManager, layoutPreferenceDataStore, profileManager,
          addonRepository, collectionsDataStore, syncClientIdentity
        )
      }

      // LayoutPreferenceDataStore is one of many stores built from just AppPreferences and
      // ProfileManager. The sync sources, Trakt and Simkl services and Watch Next classes read it.
      34 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        LayoutPreferenceDataStore(appPreferences, profileManager)
      }

      // AddonRepositoryImpl joins the addon REST API, addon preferences, Postgrest sync and
      // AuthManager. Its inputs come from cases 36, 30, 29 and 1.
      35 -> {
        val addonApi = component.addonApi.get() as AddonApi
        val addonPreferences = component.addonPreferences.get() as AddonPreferences
        val postgrestSyncRepository = component.postgrestSyncRepository.get() as PostgrestSyncRepository
        val authManager = component.authManager.get() as AuthManager
        val context = component.applicationContextModule.context
        AddonRepositoryImpl(addonApi, addonPreferences, postgrestSyncRepository, authManager, context)
      }

      // The addon API interface is generated from the addon REST adapter. Metadata, catalog,
      // stream and subtitle repositories share it.
      36 -> {
        val restAdapter = component.addonRestAdapter.get() as RestAdapter
        val api = restAdapter.create(AddonApi::class.java) as AddonApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      // The addon adapter uses a fixed base URL and the dedicated addon client rather than the
      // main client. Its shape otherwise matches the other adapters.
      37 -> {
        val client = component.addonHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl("https://placeholder.invalid/")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      // AppModule derives the addon client from the application context and the main client.
      38 -> AppModule.provideAddonHttpClient(
        component.applicationContextModule.context,
        component.okHttpClient.get() as OkHttpClient
      )

      // SuspendOwner takes eight dependencies, including the SourceSetHolder of all three sync
      // sources and WatchProgressStore2. ResultOwner in case 79 takes the same list with
      // SeriesItem in place of ProgressSaver.
      39 -> {
        val authManager = component.authManager.get() as AuthManager
        val postgrest = component.postgrest.get() as Postgrest
        val progressSaver = component.progressSaver.get() as ProgressSaver
        val sourceSetHolder = component.sourceSetHolder.get() as SourceSetHolder
        val traktSettingsDataStore = component.traktSettingsDataStore.get() as TraktSettingsDataStore
        val profileManager = component.profileManager.get() as ProfileManager
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        val watchProgressStore2 = component.watchProgressStore2.get() as WatchProgressStore2
        SuspendOwner(
          authManager, postgrest, progressSaver, sourceSetHolder, traktSettingsDataStore,
          profileManager, syncClientIdentity, watchProgressStore2
        )
      }

      40 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        ProgressSaver(appPreferences, profileManager)
      }

      // Groups the local, Trakt and Simkl sync sources into one ComponentSet. Each must implement
      // SyncSource, or the cast throws ClassCastException. Cases 42, 57 and 67 build those three
      // classes.
      41 -> {
        val sources = ComponentSet.of(
          component.localSyncSource.get() as SyncSource,
          component.traktSyncSource.get() as SyncSource,
          component.simklSyncSource.get() as SyncSource
        )
        SourceSetHolder(sources)
      }

      // LocalSyncSource reaches into the local library, watchlist, episode mapping and session.
      // Resolving it builds the local API stack of cases 43–49 and the TMDB-backed mapping of case
      // 50.
      42 -> {
        val localLibraryRepository = component.localLibraryRepository.get() as LocalLibraryRepository
        val localWatchlistRepository = component.localWatchlistRepository.get() as LocalWatchlistRepository
        val episodeMappingRepository = component.episodeMappingRepository.get() as EpisodeMappingRepository
        val localProviderSession = component.localProviderSession.get() as LocalProviderSession
        val profileManager = component.profileManager.get() as ProfileManager
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        LocalSyncSource(
          localLibraryRepository, localWatchlistRepository, episodeMappingRepository,
          localProviderSession, profileManager, layoutPreferenceDataStore
        )
      }

      // The local library repository is made by AppModule from the local account preferences,
      // session, API and ProfileManager.
      43 -> AppModule.provideLocalLibraryRepository(
        component.localAccountPreferences.get() as LocalAccountPreferences,
        component.localProviderSession.get() as LocalProviderSession,
        component.localApi.get() as LocalApi,
        component.profileManager.get() as ProfileManager
      )

      44 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        LocalAccountPreferences(appPreferences)
      }

      // LocalApi shares one LocalHttpClient and LocalProviderSession with LocalAuthenticator (case
      // 48). The authenticator itself also needs the client and the API settings, so those resolve
      // first.
      45 -> AppModule.provideLocalApi(
        component.localHttpClient.get() as LocalHttpClient,
        component.localAuthenticator.get() as LocalAuthenticator,
        component.localProviderSession.get() as LocalProviderSession
      )

      // The local HTTP client is configured only from LocalApiSettings (case 47), which AppModule
      // creates without input.
      46 -> AppModule.provideLocalHttpClient(component.localApiSettings.get() as LocalApiSettings)

      47 -> AppModule.provideLocalApiSettings()

      48 -> AppModule.provideLocalAuthenticator(
        component.localHttpClient.get() as LocalHttpClient,
        component.localApiSettings.get() as LocalApiSettings,
        component.localProviderSession.get() as LocalProviderSession
      )

      // LocalWatchlistRepository builds on the local API and the local library repository.
      49 -> {
        val localApi = component.localApi.get() as LocalApi
        val localLibraryRepository = component.localLibraryRepository.get() as LocalLibraryRepository
        LocalWatchlistRepository(localApi, localLibraryRepository)
      }

      // Episode mapping combines metadata with TMDB. It takes both the raw TmdbApi and
      // TmdbService, which case 56 builds around that same API type.
      50 -> {
        val metadataRepository = component.metadataRepository.get() as MetadataRepository
        val tmdbApi = component.tmdbApi.get() as TmdbApi
        val tmdbService = component.tmdbService.get() as TmdbService
        EpisodeMappingRepository(metadataRepository, tmdbApi, tmdbService)
      }

      // MetadataRepository is a thin layer that takes only MetaRepository.
      51 -> {
        val metaRepository = component.metaRepository.get() as MetaRepository
        MetadataRepository(metaRepository)
      }

      // MetaRepositoryImpl fetches metadata through the addon API and repository and caches addon
      // resources via AddonResourceCache (case 53).
      52 -> {
        val context = component.applicationContextModule.context
        val addonApi = component.addonApi.get() as AddonApi
        val addonRepository = component.addonRepository.get() as AddonRepository
        val addonResourceCache = component.addonResourceCache.get() as AddonResourceCache
        MetaRepositoryImpl(context, addonApi, addonRepository, addonResourceCache)
      }

      // The addon resource cache depends on StreamPreferences and the addon repository. It is
      // shared by metadata, playback, catalog and queue classes.
      53 -> AddonResourceCache(
        component.applicationContextModule.context,
        component.streamPreferences.get() as StreamPreferences,
        component.addonRepository.get() as AddonRepository
      )

      // The TMDB API interface comes from the TMDB REST adapter. EpisodeMappingRepository,
      // TmdbService, TmdbMetadataService, company search and trailers use it.
      54 -> {
        val restAdapter = component.tmdbRestAdapter.get() as RestAdapter
        val api = restAdapter.create(TmdbApi::class.java) as TmdbApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      // The TMDB adapter's base URL comes from ServiceModule.tmdbProxyUrl with a default argument.
      // Case 125 builds a similar adapter on the same call but appends a trailing "/", and the
      // GitHub release API uses that one.
      55 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl(ServiceModule.tmdbProxyUrl("https://api-proxy.example").trimEnd(*charArrayOf()) + "")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      // TmdbService wraps TmdbApi. Many repositories take both the service and the raw API.
      56 -> {
        val tmdbApi = component.tmdbApi.get() as TmdbApi
        TmdbService(tmdbApi)
      }

      57 -> {
        val traktLibraryService = component.traktLibraryService.get() as TraktLibraryService
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        val traktAuthDataStore = component.traktAuthDataStore.get() as TraktAuthDataStore
        TraktSyncSource(traktLibraryService, layoutPreferenceDataStore, traktAuthDataStore)
      }

      // TraktLibraryService takes ten dependencies spanning the Trakt API and auth, metadata,
      // TMDB, settings and progress. Resolving it builds most of the Trakt stack of cases 59–66.
      58 -> TraktLibraryService(
        component.applicationContextModule.context,
        component.traktApi.get() as TraktApi,
        component.traktAuthService.get() as TraktAuthService,
        component.metaRepository.get() as MetaRepository,
        component.tmdbService.get() as TmdbService,
        component.traktSettingsDataStore.get() as TraktSettingsDataStore,
        component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore,
        component.traktProgressService.get() as TraktProgressService,
        component.profileManager.get() as ProfileManager,
        component.watchedSeriesStateHolder.get() as WatchedSeriesStateHolder
      )

      // The Trakt API is generated from an adapter whose client adds the Trakt header interceptor
      // (case 61).
      59 -> {
        val restAdapter = component.traktRestAdapter.get() as RestAdapter
        val api = restAdapter.create(TraktApi::class.java) as TraktApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      60 -> {
        val client = component.traktHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        "https://api.trakt.tv/".isBlank()
        // ServiceModule.traktApiUrl receives the built-in Trakt address as its default.
        builder.baseUrl(ServiceModule.traktApiUrl("https://api.trakt.tv/"))
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      // newBuilder shares the main client's connection pool, dispatcher and cache, and copies its
      // timeouts and interceptors. It then appends TraktHeaderInterceptor after the inherited
      // application interceptors, so Trakt requests also pass through retry, connectivity and
      // logging first.
      61 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val traktClient = client.newBuilder().addInterceptor(TraktHeaderInterceptor()).build()
        ProvideChecks.checkNotNullFromProvides(traktClient)
        traktClient
      }

      // TraktAuthService stores tokens in TraktAuthDataStore and writes session notices to
      // AuthSessionNoticeDataStore (case 9). AuthManager uses that same notice store.
      62 -> {
        val context = component.applicationContextModule.context
        val traktApi = component.traktApi.get() as TraktApi
        val traktAuthDataStore = component.traktAuthDataStore.get() as TraktAuthDataStore
        val authSessionNoticeDataStore = component.authSessionNoticeDataStore.get() as AuthSessionNoticeDataStore
        TraktAuthService(context, traktApi, traktAuthDataStore, authSessionNoticeDataStore)
      }

      63 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        TraktAuthDataStore(appPreferences, profileManager)
      }

      // TraktSettingsDataStore pairs AppPreferences with ProfileManager. Watch progress, library,
      // Watch Next and the Trakt settings observer read it.
      64 -> TraktSettingsDataStore(
        component.appPreferences.get() as AppPreferences,
        component.profileManager.get() as ProfileManager
      )

      // TraktProgressService needs the Trakt API, auth service and metadata repository.
      // TraktScrobbler (case 150) uses it too.
      65 -> {
        val traktApi = component.traktApi.get() as TraktApi
        val traktAuthService = component.traktAuthService.get() as TraktAuthService
        val metadataRepository = component.metadataRepository.get() as MetadataRepository
        TraktProgressService(traktApi, traktAuthService, metadataRepository)
      }

      66 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        WatchedSeriesStateHolder(appPreferences, profileManager)
      }

      // SimklSyncSource needs the library service, API client and storage. Resolving it builds the
      // Simkl stack of cases 68–74.
      67 -> {
        val simklLibraryService = component.simklLibraryService.get() as SimklLibraryService
        val simklApiClient = component.simklApiClient.get() as SimklApiClient
        val simklStorage = component.simklStorage.get() as SimklStorage
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        SimklSyncSource(simklLibraryService, simklApiClient, simklStorage, layoutPreferenceDataStore)
      }

      68 -> {
        // The remote source wraps the Simkl API client (case 69).
        val remote = component.simklRemoteSource.get() as SimklRemoteSource
        // The clock is a lambda, so the history cache reads the current time on every call instead
        // of capturing one timestamp at construction.
        val nowEpochMs: () -> Long = { System.currentTimeMillis() }
        // SimklHistoryCache is created empty and its remote source and clock are assigned
        // afterwards. Both must be set before the cache is handed to SimklLibraryService below,
        // because the service may use it as soon as it exists.
        val history = SimklHistoryCache()
        history.remote = remote
        history.nowEpochMs = nowEpochMs
        val simklSettings = component.simklSettings.get() as SimklSettings
        val simklAuthRepository = component.simklAuthRepository.get() as SimklAuthRepository
        val simklStorage = component.simklStorage.get() as SimklStorage
        val profileManager = component.profileManager.get() as ProfileManager
        SimklLibraryService(history, simklSettings, simklAuthRepository, simklStorage, profileManager)
      }

      69 -> {
        val simklApiClient = component.simklApiClient.get() as SimklApiClient
        SimklRemoteSource(simklApiClient)
      }

      // Wires SimklApiClient from a JSON transport over the Simkl HTTP client, the API
      // configuration, an authorization supplier and a storage callback.
      70 -> {
        val client = component.simklHttpClient.get() as OkHttpClient
        val configuration = component.simklApiConfiguration.get() as SimklApiConfiguration
        val storage = component.simklStorage.get() as SimklStorage
        val transport = JsonHttpTransport(client)
        // A bound reference to storage.authorization is evaluated when the client invokes it, not
        // here. Each request therefore uses the authorization current at that moment.
        val authorization = storage::authorization
        val callback = SimklStorageCallback(storage, 2)
        SimklApiClient(transport, configuration, authorization, callback)
      }

      // Builds the Simkl client from scratch with the same DNS, socket factory and 30 s/60 s
      // timeouts as the main client. It has no cache and no interceptors. Because it is not
      // derived through newBuilder, it has its own connection pool and dispatcher.
      71 -> {
        val builder = OkHttpClient.Builder().dns(CustomDns(20)).socketFactory(AppSocketFactory.INSTANCE)
        val unit = TimeUnit.SECONDS
        val client = builder.connectTimeout(30L, unit).readTimeout(60L, unit).build()
        ProvideChecks.checkNotNullFromProvides(client)
        client
      }

      72 -> {
        val scopes = SimklConstants.SCOPES
        "sysalin".isBlank()
        val version = if ("1.8.0".isBlank()) "dev" else "1.8.0"
        // The API configuration receives only the version string computed above.
        SimklApiConfiguration(version)
      }

      // SimklSettingsStore is built from AppPreferences alone, without ProfileManager.
      73 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        SimklSettingsStore(appPreferences)
      }

      // SimklAuthRepository shares the API client, configuration and storage with the rest of the
      // Simkl stack. Scrobble targets, the scrobbler and the search repository depend on it.
      74 -> SimklAuthRepository(
        component.simklApiClient.get() as SimklApiClient,
        component.simklApiConfiguration.get() as SimklApiConfiguration,
        component.simklStorage.get() as SimklStorage
      )

      // WatchProgressStore2 takes only AppPreferences. SuspendOwner, ResultOwner and
      // WatchProgressStore all receive it.
      75 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        WatchProgressStore2(appPreferences)
      }

      76 -> {
        // The providers behind these two fields must implement LibraryRemoteGateway and
        // LibraryLocalGateway. Cases 77 and 78 build SupabaseLibrarySyncRemoteDataSource and
        // LibraryPreferences for that role.
        val remoteGateway = component.libraryRemoteDataSource.get() as LibraryRemoteGateway
        val localGateway = component.libraryPreferences.get() as LibraryLocalGateway
        LibrarySyncService(remoteGateway, localGateway)
      }

      77 -> {
        val authManager = component.authManager.get() as AuthManager
        val postgrest = component.postgrest.get() as Postgrest
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        SupabaseLibrarySyncRemoteDataSource(authManager, postgrest, syncClientIdentity)
      }

      78 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        LibraryPreferences(appPreferences, profileManager)
      }

      // ResultOwner mirrors SuspendOwner's dependencies except that SeriesItem (case 80) replaces
      // ProgressSaver.
      79 -> {
        val authManager = component.authManager.get() as AuthManager
        val postgrest = component.postgrest.get() as Postgrest
        val seriesItem = component.seriesItem.get() as SeriesItem
        val sourceSetHolder = component.sourceSetHolder.get() as SourceSetHolder
        val traktSettingsDataStore = component.traktSettingsDataStore.get() as TraktSettingsDataStore
        val profileManager = component.profileManager.get() as ProfileManager
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        val watchProgressStore2 = component.watchProgressStore2.get() as WatchProgressStore2
        ResultOwner(
          authManager, postgrest, seriesItem, sourceSetHolder, traktSettingsDataStore,
          profileManager, syncClientIdentity, watchProgressStore2
        )
      }

      80 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        SeriesItem(appPreferences, profileManager)
      }

      // ResolverLoader takes ten dependencies, including HomeStateSource and SearchSyncRepository.
      // It is the widest consumer of the settings stores in cases 82–88.
      81 -> {
        val authManager = component.authManager.get() as AuthManager
        val postgrest = component.postgrest.get() as Postgrest
        val profileManager = component.profileManager.get() as ProfileManager
        val appPreferences = component.appPreferences.get() as AppPreferences
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        val homeStateSource = component.homeStateSource.get() as HomeStateSource
        val searchSyncRepository = component.searchSyncRepository.get() as SearchSyncRepository
        val tmdbSettingsDataStore = component.tmdbSettingsDataStore.get() as TmdbSettingsDataStore
        val metaRepository = component.metaRepository.get() as MetaRepository
        val cwEnrichmentCache = component.cwEnrichmentCache.get() as CwEnrichmentCache
        ResolverLoader(
          authManager, postgrest, profileManager, appPreferences, syncClientIdentity,
          homeStateSource, searchSyncRepository, tmdbSettingsDataStore, metaRepository, cwEnrichmentCache
        )
      }

      // HomeStateSource collects the debrid, MDBList and skip-intro settings stores alongside
      // Postgrest and authentication.
      82 -> {
        val postgrest = component.postgrest.get() as Postgrest
        val authManager = component.authManager.get() as AuthManager
        val profileManager = component.profileManager.get() as ProfileManager
        val debridSettingsStore = component.debridSettingsStore.get() as DebridSettingsStore
        val mdbListSettingsDataStore = component.mdbListSettingsDataStore.get() as MdbListSettingsDataStore
        val skipIntroSettingsDataStore = component.skipIntroSettingsDataStore.get() as SkipIntroSettingsDataStore
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        HomeStateSource(
          postgrest, authManager, profileManager, debridSettingsStore,
          mdbListSettingsDataStore, skipIntroSettingsDataStore, syncClientIdentity
        )
      }

      // DebridSettingsStore, MdbListSettingsDataStore, SkipIntroSettingsDataStore and
      // TmdbSettingsDataStore are each constructed the same way, from AppPreferences and
      // ProfileManager.
      83 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        DebridSettingsStore(appPreferences, profileManager)
      }

      84 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        MdbListSettingsDataStore(appPreferences, profileManager)
      }

      85 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        SkipIntroSettingsDataStore(appPreferences, profileManager)
      }

      // SearchSyncRepository additionally reads StreamPreferences.
      86 -> {
        val postgrest = component.postgrest.get() as Postgrest
        val authManager = component.authManager.get() as AuthManager
        val profileManager = component.profileManager.get() as ProfileManager
        val streamPreferences = component.streamPreferences.get() as StreamPreferences
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        SearchSyncRepository(postgrest, authManager, profileManager, streamPreferences, syncClientIdentity)
      }

      87 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        TmdbSettingsDataStore(appPreferences, profileManager)
      }

      // CwEnrichmentCache takes the context and ProfileManager. PairProcessor, ResolverLoader,
      // WatchNextSyncer and HomeStartupState share it.
      88 -> {
        val context = component.applicationContextModule.context
        val profileManager = component.profileManager.get() as ProfileManager
        CwEnrichmentCache(context, profileManager)
      }

      89 -> {
        val authManager = component.authManager.get() as AuthManager
        val postgrest = component.postgrest.get() as Postgrest
        val profileManager = component.profileManager.get() as ProfileManager
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        MetaLoader2(authManager, postgrest, profileManager, syncClientIdentity)
      }

      // PluginManager connects plugin settings and sync with the external extension parser, loader
      // and runner.
      90 -> {
        val pluginSettingsHolder = component.pluginSettingsHolder.get() as PluginSettingsHolder
        val runtime = component.pluginRuntime.get() as PluginRuntime
        val pluginSyncService = component.pluginSyncService.get() as PluginSyncService
        val authManager = component.authManager.get() as AuthManager
        val parser = component.externalRepoParser.get() as ExternalRepoParser
        val loader = component.externalExtensionLoader.get() as ExternalExtensionLoader
        val runner = component.externalExtensionRunner.get() as ExternalExtensionRunner
        PluginManager(pluginSettingsHolder, runtime, pluginSyncService, authManager, parser, loader, runner)
      }

      91 -> {
        val context = component.applicationContextModule.context
        PluginRuntime(context)
      }

      92 -> {
        val moshi = component.moshi.get() as Moshi
        ExternalRepoParser(moshi)
      }

      // The loader and runner (case 95) both take component.externalExtractorRegistry. Whether
      // they see one registry depends on the component reusing the instance from case 94.
      93 -> {
        val context = component.applicationContextModule.context
        val registry = component.externalExtractorRegistry.get() as ExternalExtractorRegistry
        ExternalExtensionLoader(context, registry)
      }

      94 -> ExternalExtractorRegistry()

      // The extension runner also needs TMDB metadata and TmdbService. Building it therefore pulls
      // in the TMDB adapter chain.
      95 -> {
        val loader = component.externalExtensionLoader.get() as ExternalExtensionLoader
        val registry = component.externalExtractorRegistry.get() as ExternalExtractorRegistry
        val tmdbMetadataService = component.tmdbMetadataService.get() as TmdbMetadataService
        val tmdbService = component.tmdbService.get() as TmdbService
        ExternalExtensionRunner(loader, registry, tmdbMetadataService, tmdbService)
      }

      96 -> TmdbMetadataService(component.tmdbApi.get() as TmdbApi)

      // WatchProgressStore is the widest consumer in this method, with fourteen dependencies
      // including both owners, the sync source set, the progress source set and
      // PlaybackSourceResolver. Elsewhere it is fetched as WatchProgressRepository, so this class
      // must implement that interface.
      97 -> {
        val progressSaver = component.progressSaver.get() as ProgressSaver
        val traktSettingsDataStore = component.traktSettingsDataStore.get() as TraktSettingsDataStore
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        val suspendOwner = component.suspendOwner.get() as SuspendOwner
        val seriesItem = component.seriesItem.get() as SeriesItem
        val resultOwner = component.resultOwner.get() as ResultOwner
        val authManager = component.authManager.get() as AuthManager
        val metaRepository = component.metaRepository.get() as MetaRepository
        val tmdbService = component.tmdbService.get() as TmdbService
        val profileManager = component.profileManager.get() as ProfileManager
        val sourceSetHolder = component.sourceSetHolder.get() as SourceSetHolder
        val watchProgressSourceSet = component.watchProgressSourceSet.get() as WatchProgressSourceSet
        val watchProgressStore2 = component.watchProgressStore2.get() as WatchProgressStore2
        val playbackSourceResolver = component.playbackSourceResolver.get() as PlaybackSourceResolver
        WatchProgressStore(
          progressSaver, traktSettingsDataStore, layoutPreferenceDataStore, suspendOwner, seriesItem,
          resultOwner, authManager, metaRepository, tmdbService, profileManager, sourceSetHolder,
          watchProgressSourceSet, watchProgressStore2, playbackSourceResolver
        )
      }

      // Groups the local, Trakt and Simkl progress sources. Each must implement
      // WatchProgressSource, otherwise the cast throws ClassCastException.
      98 -> {
        val sources = ComponentSet.of(
          component.localWatchProgressSource.get() as WatchProgressSource,
          component.traktWatchProgressSource.get() as WatchProgressSource,
          component.simklWatchProgressSource.get() as WatchProgressSource
        )
        WatchProgressSourceSet(sources)
      }

      // The local progress source reads the local library, local progress repository (case 100)
      // and episode mapping.
      99 -> {
        val localLibraryRepository = component.localLibraryRepository.get() as LocalLibraryRepository
        val localProgressRepository = component.localProgressRepository.get() as LocalProgressRepository
        val episodeMappingRepository = component.episodeMappingRepository.get() as EpisodeMappingRepository
        LocalWatchProgressSource(localLibraryRepository, localProgressRepository, episodeMappingRepository)
      }

      else -> throw AssertionError(providerId)
    }
  }

  /**
   * Handles ids 100–199 with the same recipe as createCoreObjects. get() reaches it when
   * providerId / 100 is 1. For example, id 157 gives 157 / 100 = 1 and builds SkipIntroRepository.
   * An id outside this range reaching the method directly throws AssertionError.
   */
  fun createExtraObjects(): Any {
    val providerId = this.providerId
    return when (providerId) {
      100 -> {
        val localApi = component.localApi.get() as LocalApi
        val localLibraryRepository = component.localLibraryRepository.get() as LocalLibraryRepository
        LocalProgressRepository(localApi, localLibraryRepository)
      }

      // TraktWatchProgressSource builds on TraktLibraryService and ProfileManager.
      101 -> {
        val traktLibraryService = component.traktLibraryService.get() as TraktLibraryService
        val profileManager = component.profileManager.get() as ProfileManager
        TraktWatchProgressSource(traktLibraryService, profileManager)
      }

      // SimklWatchProgressSource needs both SimklProgressService and SimklLibraryService. The
      // progress service (case 103) also takes the library service, so the library service
      // resolves first.
      102 -> {
        val simklProgressService = component.simklProgressService.get() as SimklProgressService
        val simklLibraryService = component.simklLibraryService.get() as SimklLibraryService
        val profileManager = component.profileManager.get() as ProfileManager
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        SimklWatchProgressSource(simklProgressService, simklLibraryService, profileManager, layoutPreferenceDataStore)
      }

      103 -> {
        val simklApiClient = component.simklApiClient.get() as SimklApiClient
        val simklLibraryService = component.simklLibraryService.get() as SimklLibraryService
        SimklProgressService(simklApiClient, simklLibraryService)
      }

      // PlaybackSourceResolver needs StreamMetadataResolver (case 105), which in turn needs TMDB
      // and metadata services.
      104 -> {
        val context = component.applicationContextModule.context
        val streamPreferences = component.streamPreferences.get() as StreamPreferences
        val streamMetadataResolver = component.streamMetadataResolver.get() as StreamMetadataResolver
        val addonResourceCache = component.addonResourceCache.get() as AddonResourceCache
        PlaybackSourceResolver(context, streamPreferences, streamMetadataResolver, addonResourceCache)
      }

      105 -> {
        val streamPreferences = component.streamPreferences.get() as StreamPreferences
        val tmdbService = component.tmdbService.get() as TmdbService
        val metaRepository = component.metaRepository.get() as MetaRepository
        val tmdbMetadataService = component.tmdbMetadataService.get() as TmdbMetadataService
        StreamMetadataResolver(streamPreferences, tmdbService, metaRepository, tmdbMetadataService)
      }

      // LibraryRepositoryImpl joins local library preferences, Trakt settings, library sync,
      // metadata and the ProviderRegistry of case 107.
      106 -> {
        val context = component.applicationContextModule.context
        val libraryPreferences = component.libraryPreferences.get() as LibraryPreferences
        val traktSettingsDataStore = component.traktSettingsDataStore.get() as TraktSettingsDataStore
        val librarySyncService = component.librarySyncService.get() as LibrarySyncService
        val authManager = component.authManager.get() as AuthManager
        val metaRepository = component.metaRepository.get() as MetaRepository
        val providerRegistry = component.providerRegistry.get() as ProviderRegistry
        val profileManager = component.profileManager.get() as ProfileManager
        LibraryRepositoryImpl(
          context, libraryPreferences, traktSettingsDataStore, librarySyncService,
          authManager, metaRepository, providerRegistry, profileManager
        )
      }

      // Groups the local, Trakt and Simkl library providers. Each cast to LibraryProvider must
      // hold for the three providers behind these fields.
      107 -> {
        val providers = ComponentSet.of(
          component.localLibraryProvider.get() as LibraryProvider,
          component.traktLibraryProvider.get() as LibraryProvider,
          component.simklLibraryProvider.get() as LibraryProvider
        )
        ProviderRegistry(providers)
      }

      // LocalLibraryProvider takes LocalScrobbleTarget as its concrete type, while case 148
      // fetches the same field as the ScrobbleTarget interface. LocalScrobbleTarget must therefore
      // satisfy both.
      108 -> {
        val localCollectionRepository = component.localCollectionRepository.get() as LocalCollectionRepository
        val localScrobbleTarget = component.localScrobbleTarget.get() as LocalScrobbleTarget
        LocalLibraryProvider(localCollectionRepository, localScrobbleTarget)
      }

      109 -> AppModule.provideLocalCollectionRepository(
        component.localApi.get() as LocalApi,
        component.localLibraryRepository.get() as LocalLibraryRepository,
        component.localProviderSession.get() as LocalProviderSession,
        component.profileManager.get() as ProfileManager
      )

      110 -> {
        val localProviderSession = component.localProviderSession.get() as LocalProviderSession
        val profileManager = component.profileManager.get() as ProfileManager
        val localScrobbler = component.localScrobbler.get() as LocalScrobbler
        LocalScrobbleTarget(localProviderSession, profileManager, localScrobbler)
      }

      // LocalScrobbler uses the session, library, watchlist and episode mapping.
      // LocalScrobbleTarget (case 110) wraps it.
      111 -> {
        val localProviderSession = component.localProviderSession.get() as LocalProviderSession
        val localLibraryRepository = component.localLibraryRepository.get() as LocalLibraryRepository
        val localWatchlistRepository = component.localWatchlistRepository.get() as LocalWatchlistRepository
        val episodeMappingRepository = component.episodeMappingRepository.get() as EpisodeMappingRepository
        LocalScrobbler(localProviderSession, localLibraryRepository, localWatchlistRepository, episodeMappingRepository)
      }

      // TraktLibraryProvider needs TraktListService (case 113) and TraktAuthDataStore.
      112 -> {
        val traktListService = component.traktListService.get() as TraktListService
        val traktAuthDataStore = component.traktAuthDataStore.get() as TraktAuthDataStore
        TraktLibraryProvider(traktListService, traktAuthDataStore)
      }

      113 -> {
        val context = component.applicationContextModule.context
        val traktApi = component.traktApi.get() as TraktApi
        val traktAuthService = component.traktAuthService.get() as TraktAuthService
        val profileManager = component.profileManager.get() as ProfileManager
        TraktListService(context, traktApi, traktAuthService, profileManager)
      }

      // SimklLibraryProvider combines the Simkl library and progress services with storage.
      114 -> {
        val simklLibraryService = component.simklLibraryService.get() as SimklLibraryService
        val simklProgressService = component.simklProgressService.get() as SimklProgressService
        val simklStorage = component.simklStorage.get() as SimklStorage
        SimklLibraryProvider(simklLibraryService, simklProgressService, simklStorage)
      }

      // SettingsAccessor takes AppPreferences only.
      115 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        SettingsAccessor(appPreferences)
      }

      // WatchNextSyncer combines ProgramSyncer, the enrichment cache, layout and Trakt settings,
      // and TvRecommendationManager. The manager depends on WatchNextIdMapper (case 118), so that
      // chain resolves first.
      116 -> {
        val context = component.applicationContextModule.context
        val programSyncer = component.programSyncer.get() as ProgramSyncer
        val cwEnrichmentCache = component.cwEnrichmentCache.get() as CwEnrichmentCache
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        val traktSettingsDataStore = component.traktSettingsDataStore.get() as TraktSettingsDataStore
        val tvRecommendationManager = component.tvRecommendationManager.get() as TvRecommendationManager
        WatchNextSyncer(
          context, programSyncer, cwEnrichmentCache, layoutPreferenceDataStore,
          traktSettingsDataStore, tvRecommendationManager
        )
      }

      117 -> TvRecommendationManager(
        component.applicationContextModule.context,
        component.watchNextIdMapper.get() as WatchNextIdMapper,
        component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
      )

      118 -> {
        val context = component.applicationContextModule.context
        WatchNextIdMapper(context)
      }

      // AppRestarter, AppIconManager and several other helpers below take only the application
      // context.
      119 -> {
        val context = component.applicationContextModule.context
        AppRestarter(context)
      }

      120 -> {
        val context = component.applicationContextModule.context
        AppIconManager(context)
      }

      // TraktSettingsObserver watches the same TraktSettingsDataStore that the watch progress and
      // library services read.
      121 -> TraktSettingsObserver(component.traktSettingsDataStore.get() as TraktSettingsDataStore)

      122 -> {
        val addonResourceCache = component.addonResourceCache.get() as AddonResourceCache
        val streamPreferences = component.streamPreferences.get() as StreamPreferences
        // component.watchProgressStore is cast to WatchProgressRepository here and in cases 146
        // and 154. Case 97 builds it as WatchProgressStore, so that class must implement the
        // interface.
        val watchProgressRepository = component.watchProgressStore.get() as WatchProgressRepository
        val progressSaver = component.progressSaver.get() as ProgressSaver
        val seriesItem = component.seriesItem.get() as SeriesItem
        val profileManager = component.profileManager.get() as ProfileManager
        PlaybackQueueRepository(
          addonResourceCache, streamPreferences, watchProgressRepository,
          progressSaver, seriesItem, profileManager
        )
      }

      // GitHubReleaseRepository wraps the API interface from case 124.
      123 -> {
        val api = component.gitHubReleaseApi.get() as GitHubReleaseApi
        GitHubReleaseRepository(api)
      }

      124 -> {
        val restAdapter = component.gitHubRestAdapter.get() as RestAdapter
        val api = restAdapter.create(GitHubReleaseApi::class.java) as GitHubReleaseApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      // This adapter shares the TMDB proxy base from ServiceModule.tmdbProxyUrl but appends "/" to
      // it.
      125 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl(ServiceModule.tmdbProxyUrl("https://api-proxy.example").trimEnd(*charArrayOf()) + "/")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      126 -> {
        val context = component.applicationContextModule.context
        UpdatePreferences(context)
      }

      // UpdateManager ties update preferences (case 126) to the APK downloader (case 128).
      127 -> {
        val context = component.applicationContextModule.context
        val updatePreferences = component.updatePreferences.get() as UpdatePreferences
        val apkDownloader = component.apkDownloader.get() as ApkDownloader
        UpdateManager(context, updatePreferences, apkDownloader)
      }

      // ApkDownloader receives the main client, including its 50 MiB cache and its interceptor
      // chain.
      128 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        ApkDownloader(client)
      }

      129 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        SearchHistoryDataStore(appPreferences, profileManager)
      }

      130 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        DisplaySettingsDataStore(appPreferences, profileManager)
      }

      131 -> {
        // The component.syncScope provider must return DownloadSettingsImpl, the class case 132
        // builds. A different type makes this cast throw.
        val syncScope = component.syncScope.get() as DownloadSettingsImpl
        val authManager = component.authManager.get() as AuthManager
        val remoteDataSource = component.memberAccessRemoteDataSource.get() as MemberAccessRemoteDataSource
        val discoverState = component.discoverState.get() as DiscoverState
        MemberAccessCoordinator(syncScope, authManager, remoteDataSource, discoverState)
      }

      132 -> {
        val context = component.applicationContextModule.context
        DownloadSettingsImpl(context)
      }

      133 -> {
        val postgrest = component.postgrest.get() as Postgrest
        MemberAccessRemoteDataSource(postgrest)
      }

      134 -> {
        val context = component.applicationContextModule.context
        DiscoverState(context)
      }

      // SyncSourceSelector chooses among the same SourceSetHolder used by the progress owners.
      135 -> {
        val sourceSetHolder = component.sourceSetHolder.get() as SourceSetHolder
        SyncSourceSelector(sourceSetHolder)
      }

      136 -> {
        val context = component.applicationContextModule.context
        val authManager = component.authManager.get() as AuthManager
        val postgrest = component.postgrest.get() as Postgrest
        AccessManager(context, authManager, postgrest)
      }

      // DeviceRegistrationService uses the same SyncClientIdentity as the sync services, so one
      // device identity is shared if the component reuses the instance.
      137 -> {
        val context = component.applicationContextModule.context
        val authManager = component.authManager.get() as AuthManager
        val postgrest = component.postgrest.get() as Postgrest
        val syncClientIdentity = component.syncClientIdentity.get() as SyncClientIdentity
        DeviceRegistrationService(context, authManager, postgrest, syncClientIdentity)
      }

      138 -> {
        val context = component.applicationContextModule.context
        AppVersionInfo(context)
      }

      // AvatarRepository uses Postgrest, Supabase Storage (case 140), ServerConfiguration and the
      // local ImageFileStore (case 141).
      139 -> {
        val postgrest = component.postgrest.get() as Postgrest
        val storage = component.storage.get() as Storage
        val serverConfiguration = component.serverConfiguration.get() as ServerConfiguration
        val imageFileStore = component.imageFileStore.get() as ImageFileStore
        val context = component.applicationContextModule.context
        AvatarRepository(postgrest, storage, serverConfiguration, imageFileStore, context)
      }

      // Storage is taken from the shared Supabase client through AppModule. It depends on the
      // Storage plugin installed in case 3.
      140 -> AppModule.provideStorage(component.supabaseClient.get() as SupabaseClient)

      141 -> {
        val context = component.applicationContextModule.context
        ImageFileStore(context)
      }

      // ProfileBackgroundRepository uses the same Postgrest, Storage and ImageFileStore as the
      // avatar repository, but not ServerConfiguration.
      142 -> {
        val postgrest = component.postgrest.get() as Postgrest
        val storage = component.storage.get() as Storage
        val imageFileStore = component.imageFileStore.get() as ImageFileStore
        val context = component.applicationContextModule.context
        ProfileBackgroundRepository(postgrest, storage, imageFileStore, context)
      }

      // TrailerPlayerPool reads player and trailer settings, built in cases 144 and 145.
      143 -> {
        val context = component.applicationContextModule.context
        val playerSettingsDataStore = component.playerSettingsDataStore.get() as PlayerSettingsDataStore
        val trailerSettingsDataStore = component.trailerSettingsDataStore.get() as TrailerSettingsDataStore
        TrailerPlayerPool(context, playerSettingsDataStore, trailerSettingsDataStore)
      }

      144 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        val context = component.applicationContextModule.context
        PlayerSettingsDataStore(appPreferences, profileManager, context)
      }

      145 -> {
        val context = component.applicationContextModule.context
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        TrailerSettingsDataStore(appPreferences, profileManager, context)
      }

      // ExternalPlaybackTracker has twelve dependencies covering progress, scrobbling, shuffle,
      // skip intro, cloud debrid playback and torrents. Resolving it builds much of cases 147–176.
      146 -> {
        val context = component.applicationContextModule.context
        val watchProgressRepository = component.watchProgressStore.get() as WatchProgressRepository
        val scrobbleDispatcher = component.scrobbleDispatcher.get() as ScrobbleDispatcher
        val metaRepository = component.metaRepository.get() as MetaRepository
        val episodeShufflePlayback = component.episodeShufflePlayback.get() as EpisodeShufflePlayback
        val playerSettingsDataStore = component.playerSettingsDataStore.get() as PlayerSettingsDataStore
        val skipIntroRepository = component.skipIntroRepository.get() as SkipIntroRepository
        val cloudPlaybackService = component.cloudPlaybackService.get() as CloudPlaybackService
        val cloudPlaybackProgressStore = component.cloudPlaybackProgressStore.get() as CloudPlaybackProgressStore
        val cloudPlaybackSessionStore = component.cloudPlaybackSessionStore.get() as CloudPlaybackSessionStore
        val profileManager = component.profileManager.get() as ProfileManager
        val torrentService = component.torrentService.get() as TorrentService
        ExternalPlaybackTracker(
          context, watchProgressRepository, scrobbleDispatcher, metaRepository, episodeShufflePlayback,
          playerSettingsDataStore, skipIntroRepository, cloudPlaybackService, cloudPlaybackProgressStore,
          cloudPlaybackSessionStore, profileManager, torrentService
        )
      }

      147 -> {
        val scrobbleTargetSet = component.scrobbleTargetSet.get() as ScrobbleTargetSet
        ScrobbleDispatcher(scrobbleTargetSet)
      }

      // Groups the local, Trakt and Simkl scrobble targets, each cast to the ScrobbleTarget
      // interface. ScrobbleDispatcher (case 147) receives this set.
      148 -> {
        val targets = ComponentSet.of(
          component.localScrobbleTarget.get() as ScrobbleTarget,
          component.traktScrobbleTarget.get() as ScrobbleTarget,
          component.simklScrobbleTarget.get() as ScrobbleTarget
        )
        ScrobbleTargetSet(targets)
      }

      149 -> {
        val traktAuthDataStore = component.traktAuthDataStore.get() as TraktAuthDataStore
        val traktScrobbler = component.traktScrobbler.get() as TraktScrobbler
        TraktScrobbleTarget(traktAuthDataStore, traktScrobbler)
      }

      // TraktScrobbler combines TraktScrobbleService (case 151) and TraktProgressService.
      150 -> {
        val traktScrobbleService = component.traktScrobbleService.get() as TraktScrobbleService
        val traktProgressService = component.traktProgressService.get() as TraktProgressService
        TraktScrobbler(traktScrobbleService, traktProgressService)
      }

      151 -> {
        val traktApi = component.traktApi.get() as TraktApi
        val traktAuthService = component.traktAuthService.get() as TraktAuthService
        val traktLibraryService = component.traktLibraryService.get() as TraktLibraryService
        val profileManager = component.profileManager.get() as ProfileManager
        TraktScrobbleService(traktApi, traktAuthService, traktLibraryService, profileManager)
      }

      152 -> {
        val simklAuthRepository = component.simklAuthRepository.get() as SimklAuthRepository
        val simklScrobbler = component.simklScrobbler.get() as SimklScrobbler
        SimklScrobbleTarget(simklAuthRepository, simklScrobbler)
      }

      // SimklScrobbler uses the auth repository with both Simkl library and progress services.
      153 -> {
        val simklAuthRepository = component.simklAuthRepository.get() as SimklAuthRepository
        val simklLibraryService = component.simklLibraryService.get() as SimklLibraryService
        val simklProgressService = component.simklProgressService.get() as SimklProgressService
        SimklScrobbler(simklAuthRepository, simklLibraryService, simklProgressService)
      }

      // EpisodeShufflePlayback needs the shuffle repository, an EpisodeShuffle (case 156, built
      // with no arguments) and watch progress.
      154 -> {
        val episodeShuffleRepository = component.episodeShuffleRepository.get() as EpisodeShuffleRepository
        val shuffle = component.episodeShuffle.get() as EpisodeShuffle
        val watchProgressRepository = component.watchProgressStore.get() as WatchProgressRepository
        val seriesItem = component.seriesItem.get() as SeriesItem
        val profileManager = component.profileManager.get() as ProfileManager
        EpisodeShufflePlayback(episodeShuffleRepository, shuffle, watchProgressRepository, seriesItem, profileManager)
      }

      155 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        EpisodeShuffleRepository(appPreferences, profileManager, layoutPreferenceDataStore)
      }

      156 -> EpisodeShuffle()

      // SkipIntroRepository combines three skip-time APIs, the public Simkl client, skip-intro
      // settings and TmdbService. Each API comes from its own adapter in cases 158–163.
      157 -> {
        val introDbApi = component.introDbApi.get() as IntroDbApi
        val aniSkipApi = component.aniSkipApi.get() as AniSkipApi
        val animeSkipApi = component.animeSkipApi.get() as AnimeSkipApi
        val simklPublicClient = component.simklPublicClient.get() as SimklPublicClient
        val skipIntroSettingsDataStore = component.skipIntroSettingsDataStore.get() as SkipIntroSettingsDataStore
        val tmdbService = component.tmdbService.get() as TmdbService
        SkipIntroRepository(introDbApi, aniSkipApi, animeSkipApi, simklPublicClient, skipIntroSettingsDataStore, tmdbService)
      }

      158 -> {
        val restAdapter = component.introDbRestAdapter.get() as RestAdapter
        val api = restAdapter.create(IntroDbApi::class.java) as IntroDbApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      // This adapter's base URL is a fixed localhost address.
      159 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl("https://localhost/")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      160 -> {
        val restAdapter = component.aniSkipRestAdapter.get() as RestAdapter
        val api = restAdapter.create(AniSkipApi::class.java) as AniSkipApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      161 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        // System.getProperty returns null when the property is unset, and the elvis operator then
        // uses the built-in address. Setting the JVM property before this id is first resolved
        // redirects all requests through this adapter. Cases 163, 168, 172 and 192 use the same
        // override pattern.
        builder.baseUrl(System.getProperty("chataka.aniskip.url") ?: "https://api.aniskip.com/v2/")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      162 -> {
        val restAdapter = component.animeSkipRestAdapter.get() as RestAdapter
        val api = restAdapter.create(AnimeSkipApi::class.java) as AnimeSkipApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      163 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl(System.getProperty("chataka.animeskip.url") ?: "https://api.anime-skip.com/")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      // SimklPublicClient shares the Simkl HTTP client and API configuration with SimklApiClient
      // but takes no storage or authorization.
      164 -> {
        val client = component.simklHttpClient.get() as OkHttpClient
        val configuration = component.simklApiConfiguration.get() as SimklApiConfiguration
        SimklPublicClient(client, configuration)
      }

      // CloudPlaybackService picks between TorBox and Premiumize services according to the debrid
      // settings it is given.
      165 -> {
        val context = component.applicationContextModule.context
        val debridSettingsStore = component.debridSettingsStore.get() as DebridSettingsStore
        val torboxService = component.torboxService.get() as TorboxService
        val premiumizeService = component.premiumizeService.get() as PremiumizeService
        CloudPlaybackService(context, debridSettingsStore, torboxService, premiumizeService)
      }

      166 -> {
        val api = component.torboxApi.get() as TorboxApi
        TorboxService(api)
      }

      167 -> {
        val restAdapter = component.torboxRestAdapter.get() as RestAdapter
        val api = restAdapter.create(TorboxApi::class.java) as TorboxApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      // The TorBox adapter uses the debrid client from case 169, not the main client.
      168 -> {
        val client = component.debridHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl(System.getProperty("chataka.torbox.url") ?: "https://api.torbox.app/")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      // The debrid client shares DNS and the socket factory with the others but has a 30 s read
      // timeout and no cache. DebridHeaderInterceptor runs before RetryInterceptor, so requests
      // already carry its headers when they reach the retry step.
      169 -> {
        val builder = OkHttpClient.Builder().dns(CustomDns(20)).socketFactory(AppSocketFactory.INSTANCE)
        val unit = TimeUnit.SECONDS
        val client = builder.connectTimeout(30L, unit).readTimeout(30L, unit)
          .addInterceptor(DebridHeaderInterceptor()).addInterceptor(RetryInterceptor()).build()
        ProvideChecks.checkNotNullFromProvides(client)
        client
      }

      170 -> {
        val api = component.premiumizeApi.get() as PremiumizeApi
        PremiumizeService(api)
      }

      171 -> {
        val restAdapter = component.premiumizeRestAdapter.get() as RestAdapter
        val api = restAdapter.create(PremiumizeApi::class.java) as PremiumizeApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      // The Premiumize adapter uses the same debrid client and system-property override pattern as
      // TorBox.
      172 -> {
        val client = component.debridHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl(System.getProperty("chataka.premiumize.url") ?: "https://www.premiumize.me/")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      173 -> {
        val context = component.applicationContextModule.context
        CloudPlaybackProgressStore(context)
      }

      174 -> {
        val context = component.applicationContextModule.context
        CloudPlaybackSessionStore(context)
      }

      // TorrentService reads TorrentSettings (case 176).
      175 -> {
        val context = component.applicationContextModule.context
        val settings = component.torrentSettings.get() as TorrentSettings
        TorrentService(context, settings)
      }

      176 -> {
        val context = component.applicationContextModule.context
        TorrentSettings(context)
      }

      // WatchPartyManager uses the RPC client (case 178), Supabase Realtime (case 179),
      // authentication, profiles, avatars, device identity and ServerConfiguration.
      177 -> WatchPartyManager(
        component.watchPartyRpcClient.get() as WatchPartyRpcClient,
        component.realtime.get() as Realtime,
        component.authManager.get() as AuthManager,
        component.profileManager.get() as ProfileManager,
        component.avatarRepository.get() as AvatarRepository,
        component.syncClientIdentity.get() as SyncClientIdentity,
        component.serverConfiguration.get() as ServerConfiguration
      )

      178 -> WatchPartyRpcClient(component.postgrest.get() as Postgrest)

      // Realtime is taken from the shared Supabase client through AppModule and relies on the
      // Realtime plugin installed in case 3.
      179 -> AppModule.provideRealtime(component.supabaseClient.get() as SupabaseClient)

      180 -> {
        val postgrest = component.postgrest.get() as Postgrest
        val authManager = component.authManager.get() as AuthManager
        FeedbackRepository(postgrest, authManager)
      }

      181 -> {
        val context = component.applicationContextModule.context
        val tmdbApi = component.tmdbApi.get() as TmdbApi
        val tmdbSettingsDataStore = component.tmdbSettingsDataStore.get() as TmdbSettingsDataStore
        CompanySearchSource(context, tmdbApi, tmdbSettingsDataStore)
      }

      182 -> {
        val context = component.applicationContextModule.context
        val traktApi = component.traktApi.get() as TraktApi
        val traktAuthService = component.traktAuthService.get() as TraktAuthService
        TraktListFetcher(context, traktApi, traktAuthService)
      }

      183 -> {
        val context = component.applicationContextModule.context
        DeviceInfoProvider(context)
      }

      184 -> {
        val context = component.applicationContextModule.context
        AppLocaleManager(context)
      }

      185 -> {
        val appPreferences = component.appPreferences.get() as AppPreferences
        val profileManager = component.profileManager.get() as ProfileManager
        AccountSettingsDataStore(appPreferences, profileManager)
      }

      // HomeCatalogRepository needs CatalogRepository (case 187) and MetaEnrichmentService (case
      // 188). Enrichment in turn needs MDBList ratings (case 189).
      186 -> {
        val context = component.applicationContextModule.context
        val addonRepository = component.addonRepository.get() as AddonRepository
        val addonResourceCache = component.addonResourceCache.get() as AddonResourceCache
        val catalogRepository = component.catalogRepository.get() as CatalogRepository
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        val tmdbSettingsDataStore = component.tmdbSettingsDataStore.get() as TmdbSettingsDataStore
        val metaEnrichmentService = component.metaEnrichmentService.get() as MetaEnrichmentService
        HomeCatalogRepository(
          context, addonRepository, addonResourceCache, catalogRepository,
          layoutPreferenceDataStore, tmdbSettingsDataStore, metaEnrichmentService
        )
      }

      187 -> {
        val context = component.applicationContextModule.context
        val addonApi = component.addonApi.get() as AddonApi
        val layoutPreferenceDataStore = component.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        val addonResourceCache = component.addonResourceCache.get() as AddonResourceCache
        CatalogRepository(context, addonApi, layoutPreferenceDataStore, addonResourceCache)
      }

      188 -> {
        val tmdbService = component.tmdbService.get() as TmdbService
        val tmdbMetadataService = component.tmdbMetadataService.get() as TmdbMetadataService
        val mdbListRatingsRepository = component.mdbListRatingsRepository.get() as MdbListRatingsRepository
        MetaEnrichmentService(tmdbService, tmdbMetadataService, mdbListRatingsRepository)
      }

      189 -> {
        val mdbListService = component.mdbListService.get() as MdbListService
        val mdbListSettingsDataStore = component.mdbListSettingsDataStore.get() as MdbListSettingsDataStore
        val tmdbService = component.tmdbService.get() as TmdbService
        val context = component.applicationContextModule.context
        MdbListRatingsRepository(mdbListService, mdbListSettingsDataStore, tmdbService, context)
      }

      // MdbListService takes LocalApi and LocalProviderSession in addition to the MDBList API and
      // Moshi.
      190 -> {
        val api = component.mdbListApi.get() as MDBListApi
        val localApi = component.localApi.get() as LocalApi
        val localProviderSession = component.localProviderSession.get() as LocalProviderSession
        val moshi = component.moshi.get() as Moshi
        MdbListService(api, localApi, localProviderSession, moshi)
      }

      191 -> {
        val restAdapter = component.mdbListRestAdapter.get() as RestAdapter
        val api = restAdapter.create(MDBListApi::class.java) as MDBListApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      192 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl(System.getProperty("chataka.mdblist.url") ?: "https://api.mdblist.com/")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      // TrailerRepository combines the trailer API, TMDB API and service, an in-memory
      // TrailerUrlCache (case 196) and two settings stores.
      193 -> {
        val trailerApi = component.trailerApi.get() as TrailerApi
        val tmdbApi = component.tmdbApi.get() as TmdbApi
        val trailerUrlCache = component.trailerUrlCache.get() as TrailerUrlCache
        val tmdbSettingsDataStore = component.tmdbSettingsDataStore.get() as TmdbSettingsDataStore
        val tmdbService = component.tmdbService.get() as TmdbService
        val trailerSettingsDataStore = component.trailerSettingsDataStore.get() as TrailerSettingsDataStore
        TrailerRepository(trailerApi, tmdbApi, trailerUrlCache, tmdbSettingsDataStore, tmdbService, trailerSettingsDataStore)
      }

      194 -> {
        val restAdapter = component.trailerRestAdapter.get() as RestAdapter
        val api = restAdapter.create(TrailerApi::class.java) as TrailerApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      // The trailer adapter also uses a fixed localhost base.
      195 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = RestAdapterBuilder()
        builder.baseUrl("https://localhost/")
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      196 -> TrailerUrlCache()

      // ImdbEpisodeRatingsRepository combines two API interfaces built in cases 198 and 200.
      197 -> {
        val imdbTapframeApi = component.imdbTapframeApi.get() as ImdbTapframeApi
        val seriesGraphApi = component.seriesGraphApi.get() as SeriesGraphApi
        ImdbEpisodeRatingsRepository(imdbTapframeApi, seriesGraphApi)
      }

      198 -> {
        val restAdapter = component.imdbTapframeRestAdapter.get() as RestAdapter
        val api = restAdapter.create(ImdbTapframeApi::class.java) as ImdbTapframeApi
        ProvideChecks.checkNotNullFromProvides(api)
        api
      }

      199 -> {
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        // An empty configured base URL falls back to localhost.
        var baseUrl = "/"
        if (!"".isBlank()) {
          if ("".endsWith('/')) {
            baseUrl = ""
          }
        } else {
          baseUrl = "http://localhost/"
        }
        val builder = RestAdapterBuilder()
        builder.baseUrl(baseUrl)
        builder.client(client)
        val converterFactory = JsonConverterFactory.create(moshi)
        builder.converterFactories.add(converterFactory)
        val restAdapter = builder.build()
        restAdapter
      }

      else -> throw AssertionError(providerId)
    }
  }

  /**
   * Entry point for the component. Dividing the id by 100 selects the group: 57 / 100 = 0 goes to
   * createCoreObjects, 157 / 100 = 1 to createExtraObjects, and 207 / 100 = 2 stays here and
   * builds StreamResolver. Negative ids down to -99 divide to 0 and throw from createCoreObjects'
   * else branch. Ids from 300 upward, or -100 and below, throw from the outer else.
   */
  override fun get(): Any {
    val providerId = this.providerId
    return when (providerId / 100) {
      0 -> createCoreObjects()
      1 -> createExtraObjects()
      // Ids 200–254 are built inline. Ids 255–299 still divide to 2 and throw from the inner else.
      2 -> when (providerId) {
        // The SeriesGraph API interface is generated from its own adapter and is consumed by the
        // episode ratings repository in case 197.
        200 -> {
          val restAdapter = component.seriesGraphRestAdapter.get() as RestAdapter
          val api = restAdapter.create(SeriesGraphApi::class.java) as SeriesGraphApi
          ProvideChecks.checkNotNullFromProvides(api)
          api
        }

        201 -> {
          val client = component.okHttpClient.get() as OkHttpClient
          val moshi = component.moshi.get() as Moshi
          // An empty configured base URL falls back to localhost.
          var baseUrl = ""
          if (!"".isBlank()) {
            if (!"".endsWith('/')) {
              baseUrl = "/"
            }
          } else {
            baseUrl = "http://localhost/"
          }
          val builder = RestAdapterBuilder()
          builder.baseUrl(baseUrl)
          builder.client(client)
          val converterFactory = JsonConverterFactory.create(moshi)
          builder.converterFactories.add(converterFactory)
          val restAdapter = builder.build()
          restAdapter
        }

        // StreamBadgeSettingsDataStore is built like the other profile-scoped stores. The stream
        // cache checker (case 209) and ContentChecker (case 233) read it.
        202 -> StreamBadgeSettingsDataStore(
          component.appPreferences.get() as AppPreferences,
          component.profileManager.get() as ProfileManager
        )

        // The Trakt comments and related repositories take the same three inputs: context,
        // TraktApi and TraktAuthService.
        203 -> TraktCommentsRepository(
          component.applicationContextModule.context,
          component.traktApi.get() as TraktApi,
          component.traktAuthService.get() as TraktAuthService
        )

        204 -> TraktRelatedRepository(
          component.applicationContextModule.context,
          component.traktApi.get() as TraktApi,
          component.traktAuthService.get() as TraktAuthService
        )

        // SimklSearchRepository uses both the authenticated Simkl client and the public one.
        205 -> SimklSearchRepository(
          component.simklApiClient.get() as SimklApiClient,
          component.simklPublicClient.get() as SimklPublicClient
        )

        206 -> InflightRequestTracker()

        207 -> StreamResolver(
          component.streamPreferences.get() as StreamPreferences,
          component.streamMetadataResolver.get() as StreamMetadataResolver
        )

        // StreamRepository2 takes ten dependencies, including PluginManager, debrid settings, the
        // cache checker, availability checker and StreamResolver. Resolving it builds cases
        // 207–213.
        208 -> StreamRepository2(
          component.applicationContextModule.context,
          component.addonApi.get() as AddonApi,
          component.addonRepository.get() as AddonRepository,
          component.pluginManager.get() as PluginManager,
          component.profileManager.get() as ProfileManager,
          component.debridSettingsStore.get() as DebridSettingsStore,
          component.tmdbService.get() as TmdbService,
          component.streamCacheChecker.get() as StreamCacheChecker,
          component.debridAvailabilityChecker.get() as DebridAvailabilityChecker,
          component.streamResolver.get() as StreamResolver
        )

        209 -> StreamCacheChecker(
          component.debridSettingsStore.get() as DebridSettingsStore,
          component.streamBadgeSettingsDataStore.get() as StreamBadgeSettingsDataStore,
          component.cacheCheckerFactory.get() as CacheCheckerFactory
        )

        // CacheCheckerFactory wraps CacheCheckerCore, which case 211 builds with no arguments.
        210 -> CacheCheckerFactory(component.cacheCheckerCore.get() as CacheCheckerCore)

        211 -> CacheCheckerCore()

        // DebridAvailabilityChecker delegates to DebridAvailabilityProbe, which queries the TorBox
        // and Premiumize APIs. DirectDebridResolver (case 222) also takes the probe.
        212 -> DebridAvailabilityChecker(
          component.debridSettingsStore.get() as DebridSettingsStore,
          component.debridAvailabilityProbe.get() as DebridAvailabilityProbe
        )

        213 -> DebridAvailabilityProbe(
          component.torboxApi.get() as TorboxApi,
          component.premiumizeApi.get() as PremiumizeApi
        )

        // SubtitleRepository casts component.addonRepository to the concrete AddonRepositoryImpl,
        // as case 0 does.
        214 -> SubtitleRepository(
          component.applicationContextModule.context,
          component.addonApi.get() as AddonApi,
          component.addonRepository.get() as AddonRepositoryImpl
        )

        215 -> ParentalGuideRepository(component.parentalGuideApi.get() as ParentalGuideApi)

        216 -> {
          val restAdapter = component.parentalGuideRestAdapter.get() as RestAdapter
          val api = restAdapter.create(ParentalGuideApi::class.java) as ParentalGuideApi
          ProvideChecks.checkNotNullFromProvides(api)
          api
        }

        // The parental guide adapter has a fixed base URL, the main client and no system-property
        // override.
        217 -> {
          val client = component.okHttpClient.get() as OkHttpClient
          val moshi = component.moshi.get() as Moshi
          val builder = RestAdapterBuilder()
          builder.baseUrl("https://api.tiffara.com/")
          builder.client(client)
          val converterFactory = JsonConverterFactory.create(moshi)
          builder.converterFactories.add(converterFactory)
          val restAdapter = builder.build()
          restAdapter
        }

        // The stream link cache, binge groups, track preferences and audio settings stores are
        // each built from AppPreferences and ProfileManager.
        218 -> StreamLinkCacheDataStore(
          component.appPreferences.get() as AppPreferences,
          component.profileManager.get() as ProfileManager
        )

        219 -> BingeGroupRepository(
          component.appPreferences.get() as AppPreferences,
          component.profileManager.get() as ProfileManager
        )

        220 -> TrackPreferenceDataStore(
          component.appPreferences.get() as AppPreferences,
          component.profileManager.get() as ProfileManager
        )

        221 -> AudioSettingsDataStore(
          component.appPreferences.get() as AppPreferences,
          component.profileManager.get() as ProfileManager
        )

        // DirectDebridResolver combines debrid settings, the three provider-specific resolvers and
        // the availability probe.
        222 -> DirectDebridResolver(
          component.debridSettingsStore.get() as DebridSettingsStore,
          component.torboxResolver.get() as TorboxResolver,
          component.realDebridResolver.get() as RealDebridResolver,
          component.premiumizeResolver.get() as PremiumizeResolver,
          component.debridAvailabilityProbe.get() as DebridAvailabilityProbe
        )

        // Each provider resolver pairs debrid settings with its API and a cache store that is
        // built with no arguments (cases 224, 228, 230).
        223 -> TorboxResolver(
          component.debridSettingsStore.get() as DebridSettingsStore,
          component.torboxApi.get() as TorboxApi,
          component.torboxCacheStore.get() as TorboxCacheStore
        )

        224 -> TorboxCacheStore()

        225 -> RealDebridResolver(
          component.debridSettingsStore.get() as DebridSettingsStore,
          component.realDebridApi.get() as RealDebridApi,
          component.realDebridCacheStore.get() as RealDebridCacheStore
        )

        226 -> {
          val restAdapter = component.realDebridRestAdapter.get() as RestAdapter
          val api = restAdapter.create(RealDebridApi::class.java) as RealDebridApi
          ProvideChecks.checkNotNullFromProvides(api)
          api
        }

        // The Real-Debrid adapter uses the debrid client with a fixed base URL. Unlike the TorBox
        // and Premiumize adapters, it has no system-property override.
        227 -> {
          val client = component.debridHttpClient.get() as OkHttpClient
          val moshi = component.moshi.get() as Moshi
          val builder = RestAdapterBuilder()
          builder.baseUrl("https://api.real-debrid.com/rest/1.0/")
          builder.client(client)
          val converterFactory = JsonConverterFactory.create(moshi)
          builder.converterFactories.add(converterFactory)
          val restAdapter = builder.build()
          restAdapter
        }

        228 -> RealDebridCacheStore()

        229 -> PremiumizeResolver(
          component.debridSettingsStore.get() as DebridSettingsStore,
          component.premiumizeApi.get() as PremiumizeApi,
          component.premiumizeCacheStore.get() as PremiumizeCacheStore
        )

        230 -> PremiumizeCacheStore()

        231 -> TrailerPreloader(component.trailerUrlCache.get() as TrailerUrlCache)

        // DirectDebridStreamPreparer uses DirectDebridResolver from case 222.
        232 -> DirectDebridStreamPreparer(
          component.debridSettingsStore.get() as DebridSettingsStore,
          component.directDebridResolver.get() as DirectDebridResolver
        )

        233 -> ContentChecker(component.streamBadgeSettingsDataStore.get() as StreamBadgeSettingsDataStore)

        // PlaybackIssueReportApi comes from the same report adapter as AuthDiagnosticReportApi in
        // case 24.
        234 -> PlaybackIssueReportRepository(component.playbackIssueReportApi.get() as PlaybackIssueReportApi)

        235 -> {
          val restAdapter = component.reportRestAdapter.get() as RestAdapter
          val api = restAdapter.create(PlaybackIssueReportApi::class.java) as PlaybackIssueReportApi
          ProvideChecks.checkNotNullFromProvides(api)
          api
        }

        // SubtitleDownloader uses the addon client, not the main client, for its downloads.
        236 -> SubtitleDownloader(
          component.applicationContextModule.context,
          component.addonHttpClient.get() as OkHttpClient
        )

        237 -> StreamSettingsObserver(component.streamPreferences.get() as StreamPreferences)

        // The debug and poster settings stores follow the AppPreferences plus ProfileManager
        // pattern.
        238 -> DebugSettingsDataStore(
          component.appPreferences.get() as AppPreferences,
          component.profileManager.get() as ProfileManager
        )

        239 -> PosterSettingsDataStore(
          component.appPreferences.get() as AppPreferences,
          component.profileManager.get() as ProfileManager
        )

        240 -> NetworkStateMonitor()

        241 -> SupportersRepository(
          component.applicationContextModule.context,
          component.supportersApi.get() as SupportersApi
        )

        // The Supporters API and its adapter come from AppModule factories; the adapter takes the
        // main client and Moshi.
        242 -> AppModule.provideSupportersApi(component.supportersRestAdapter.get() as RestAdapter)

        243 -> AppModule.provideSupportersRestAdapter(
          component.okHttpClient.get() as OkHttpClient,
          component.moshi.get() as Moshi
        )

        244 -> PlaybackSessionState()

        // ContributorsRepository requires component.uniqueContributionsToken to be a String. Any
        // other type makes the cast throw when this id is resolved.
        245 -> ContributorsRepository(
          component.applicationContextModule.context,
          component.uniqueContributionsApi.get() as UniqueContributionsApi,
          component.uniqueContributionsToken.get() as String
        )

        // The unique-contributions API and adapter are made the same way as the Supporters ones.
        246 -> AppModule.provideUniqueContributionsApi(component.uniqueContributionsRestAdapter.get() as RestAdapter)

        247 -> AppModule.provideUniqueContributionsRestAdapter(
          component.okHttpClient.get() as OkHttpClient,
          component.moshi.get() as Moshi
        )

        248 -> ""

        // MembershipOverviewRepository pairs AuthManager with the Postgrest-backed remote data
        // source from case 250.
        249 -> MembershipOverviewRepository(
          component.authManager.get() as AuthManager,
          component.membershipOverviewRemoteDataSource.get() as MembershipOverviewRemoteDataSource
        )

        250 -> MembershipOverviewRemoteDataSource(component.postgrest.get() as Postgrest)

        251 -> AppShortcutManager(component.applicationContextModule.context)

        // HomeStartupState fetches PairProcessor (case 0) along with the sync source set, provider
        // registry, owners and caches. Resolving it forces nearly the whole core graph to be
        // built.
        252 -> HomeStartupState(
          component.traktSettingsDataStore.get() as TraktSettingsDataStore,
          component.sourceSetHolder.get() as SourceSetHolder,
          component.providerRegistry.get() as ProviderRegistry,
          component.pairProcessor.get() as PairProcessor,
          component.seriesItem.get() as SeriesItem,
          component.progressSaver.get() as ProgressSaver,
          component.resultOwner.get() as ResultOwner,
          component.watchedSeriesStateHolder.get() as WatchedSeriesStateHolder,
          component.cwEnrichmentCache.get() as CwEnrichmentCache,
          component.profileManager.get() as ProfileManager
        )

        // ThemeDataStore and PlayerPreferences take only the application context.
        253 -> ThemeDataStore(component.applicationContextModule.context)

        254 -> PlayerPreferences(component.applicationContextModule.context)

        else -> throw AssertionError(providerId)
      }

      else -> throw AssertionError(providerId)
    }
  }
}
