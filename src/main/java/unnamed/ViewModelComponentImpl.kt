/*
 * Builds the view-model component for one Hilt request. The Builder collects the request's
 * SavedStateHandle and ViewModelLifecycle, and the constructor stores them beside the app-wide
 * component. Each provider field is a javax.inject.Provider whose get() calls one view model's
 * constructor; it pulls each dependency from an appComponent binding, casts it to the parameter
 * type and makes a few helpers on the spot. The companion's viewModels list pairs each view-model
 * class with the property that holds its provider. getHiltViewModelMap and viewModelKeys are both
 * derived from that list, so a class can be requested only if it is listed there.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest
import com.sysalin.tv.ChatakaApplication

import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.api.MDBListApi
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.domain.model.EpisodeShuffle
import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.remote.api.TmdbApi
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * One view model's component: Hilt's view-model factory looks the requested class up in
 * [getHiltViewModelMap] and builds it from the graph, with this request's saved state.
 */
class ViewModelComponentImpl(
  @JvmField val appComponent: AppComponent,
  @JvmField val retainedComponent: ActivityRetainedComponentImpl,
  @JvmField val savedStateHandle: SavedStateHandle,
  @JvmField val viewModelLifecycle: ViewModelLifecycle,
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  /**
   * Read once at construction from appComponent's applicationContextModule; each provider below
   * that takes a Context passes this same object.
   */
  private val context = appComponent.applicationContextModule.context

  /**
   * A provider body runs only when get() is called, not at construction, and each call builds a
   * new SettingsViewModel from whatever each appComponent binding returns at that moment. Each
   * `as` cast throws ClassCastException when a binding yields another type, so a changed binding
   * fails only when this view model is first requested.
   */
  @JvmField val settingsViewModelProvider = Provider<ViewModel> {
    SettingsViewModel(
      appComponent.mdbListSettingsDataStore.get() as MdbListSettingsDataStore,
      appComponent.mdbListApi.get() as MDBListApi,
      appComponent.localProviderSession.get() as AuthRepository,
      appComponent.authManager.get() as AuthManager,
      appComponent.accessManager.get() as AccessManager,
      appComponent.profileManager.get() as ProfileManager,
    )
  }

  /**
   * AmbientSettingsStore is built here from the context instead of being taken from the graph, so
   * each AmbientModeViewModel gets a new store object.
   */
  @JvmField val ambientModeViewModelProvider = Provider<ViewModel> {
    AmbientModeViewModel(
      AmbientSettingsStore(context),
      appComponent.addonRepository.get() as AddonRepository,
      appComponent.catalogRepository.get() as CatalogRepository,
    )
  }

  /**
   * The context is the eighth argument, after the two episode-shuffle bindings and before the
   * MDBList ratings repository; the arguments are positional, so a reordered constructor needs the
   * same change here. watchProgressStore is cast to WatchProgressStore in this provider.
   */
  @JvmField val metaDetailsViewModelProvider = Provider<ViewModel> {
    MetaDetailsViewModel(
      appComponent.metaRepository.get() as MetaRepository,
      appComponent.libraryRepository.get() as LibraryRepository,
      appComponent.watchProgressStore.get() as WatchProgressStore,
      appComponent.profileManager.get() as ProfileManager,
      appComponent.traktSettingsDataStore.get() as TraktSettingsDataStore,
      appComponent.episodeShuffleRepository.get() as EpisodeShuffleRepository,
      appComponent.episodeShuffle.get() as EpisodeShuffle,
      context,
      appComponent.mdbListRatingsRepository.get() as MdbListRepository,
      appComponent.streamRepository2.get() as StreamRepository2,
      appComponent.tmdbService.get() as TmdbService,
      appComponent.tmdbSettingsDataStore.get() as TmdbSettingsDataStore,
      appComponent.traktRelatedRepository.get() as RelatedTitlesRepository,
      appComponent.traktApi.get() as TraktApi,
    )
  }

  /**
   * The context sits third, between the sync service and the addon repository; all five arguments
   * are fetched again on every build.
   */
  @JvmField val collectionsViewModelProvider = Provider<ViewModel> {
    CollectionsViewModel(
      appComponent.collectionsDataStore.get() as CollectionsDataStore,
      appComponent.collectionSyncService.get() as CollectionSyncService,
      context,
      appComponent.addonRepository.get() as AddonRepository,
      appComponent.catalogRepository.get() as CatalogRepository,
    )
  }

  /**
   * Passes this component's savedStateHandle, so the view model sees the saved state of the
   * request that this component was built for. The two source resolvers are constructed inline
   * around the tmdbApi and traktApi bindings, so each view model gets new resolver objects.
   */
  @JvmField val tmdbCollectionViewModelProvider = Provider<ViewModel> {
    TmdbCollectionViewModel(
      context,
      savedStateHandle,
      appComponent.collectionsDataStore.get() as CollectionsDataStore,
      appComponent.addonRepository.get() as AddonRepository,
      TmdbCollectionSourceResolver(appComponent.tmdbApi.get() as TmdbApi),
      TraktPublicListSourceResolver(appComponent.traktApi.get() as TraktApi, context),
      appComponent.collectionSyncService.get() as CollectionSyncService,
    )
  }

  /**
   * The context comes first, and the debrid settings store and both API bindings are cast to their
   * concrete types.
   */
  @JvmField val debridAuthViewModelProvider = Provider<ViewModel> {
    DebridAuthViewModel(
      context,
      appComponent.debridSettingsStore.get() as DebridSettingsStore,
      appComponent.torboxApi.get() as TorboxApi,
      appComponent.premiumizeApi.get() as PremiumizeApi,
    )
  }

  /**
   * Eight arguments with the context first; every other argument comes from an appComponent
   * binding, and nothing is built inline.
   */
  @JvmField val homeSettingsViewModelProvider = Provider<ViewModel> {
    HomeSettingsViewModel(
      context,
      appComponent.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore,
      appComponent.streamBadgeSettingsDataStore.get() as StreamBadgeSettingsDataStore,
      appComponent.traktSettingsDataStore.get() as TraktSettingsDataStore,
      appComponent.trailerSettingsDataStore.get() as TrailerSettingsDataStore,
      appComponent.addonRepository.get() as AddonRepository,
      appComponent.metaRepository.get() as MetaRepository,
      appComponent.homeCatalogSettingsSyncService.get() as HomeCatalogSettingsSyncService,
    )
  }

  /**
   * streamPreferences is cast to RemoteDataSource, so that binding has to implement that type or
   * this provider throws when called.
   */
  @JvmField val reactiveStateViewModelProvider = Provider<ViewModel> {
    ReactiveStateViewModel(appComponent.streamPreferences.get() as RemoteDataSource)
  }

  /**
   * Gets the request's savedStateHandle first, then the TMDB service and the context.
   */
  @JvmField val personDetailRequestProvider = Provider<ViewModel> {
    PersonDetailRequest(savedStateHandle, appComponent.tmdbService.get() as TmdbService, context)
  }

  /**
   * The single argument is the layout preference binding, which many providers here also read.
   */
  @JvmField val experienceModeViewModelProvider = Provider<ViewModel> {
    ExperienceModeViewModel(appComponent.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore)
  }

  /**
   * watchProgressStore is cast to WatchProgressRepository2 here, while MetaDetailsViewModel casts
   * the same binding to WatchProgressStore and LibraryViewModel casts it to
   * WatchProgressRepository, so the object the binding returns has to satisfy all three types.
   * addonResourceCache is cast to CatalogRowRepository.
   */
  @JvmField val homeViewModelProvider = Provider<ViewModel> {
    // EnrichmentCatalogLoader, near the end, is built inline from the tmdbService,
    // tmdbMetadataService and mdbListRatingsRepository bindings, which are also passed on their
    // own, each through its own get() call.
    HomeCatalogViewModel(
      context,
      savedStateHandle,
      appComponent.addonRepository.get() as AddonRepository,
      appComponent.pairProcessor.get() as PairProcessor,
      appComponent.catalogRepository.get() as CatalogRepository,
      appComponent.watchProgressStore.get() as WatchProgressRepository2,
      appComponent.libraryRepository.get() as LibraryRepository,
      appComponent.metaRepository.get() as MetaRepository,
      appComponent.episodeShuffleRepository.get() as EpisodeShuffleRepository,
      appComponent.episodeShuffle.get() as EpisodeShuffle,
      appComponent.collectionsDataStore.get() as CollectionsDataStore,
      appComponent.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore,
      appComponent.playerSettingsDataStore.get() as PlayerSettingsDataStore,
      appComponent.tmdbSettingsDataStore.get() as TmdbSettingsDataStore,
      appComponent.mdbListSettingsDataStore.get() as MdbListSettingsDataStore,
      appComponent.traktSettingsDataStore.get() as TraktSettingsDataStore,
      appComponent.authSessionNoticeDataStore.get() as AuthSessionNoticeDataStore,
      appComponent.tmdbService.get() as TmdbService,
      appComponent.tmdbMetadataService.get() as TmdbMetadataService,
      appComponent.mdbListRatingsRepository.get() as MdbListRepository,
      appComponent.imdbEpisodeRatingsRepository.get() as ImdbEpisodeRatingsRepository,
      appComponent.trailerRepository.get() as TrailerService,
      appComponent.watchedSeriesStateHolder.get() as WatchedSeriesStateHolder,
      appComponent.cwEnrichmentCache.get() as CwEnrichmentCache,
      appComponent.profileManager.get() as ProfileManager,
      appComponent.tvRecommendationManager.get() as TvRecommendationManager,
      appComponent.addonResourceCache.get() as CatalogRowRepository,
      EnrichmentCatalogLoader(
        appComponent.tmdbService.get() as TmdbService,
        appComponent.tmdbMetadataService.get() as TmdbMetadataService,
        appComponent.mdbListRatingsRepository.get() as MdbListRepository,
      ),
      appComponent.searchHistoryDataStore.get() as SearchHistoryDataStore,
    )
  }

  /**
   * CloudLibraryRepository is made inline here and again in the PlayerViewModel2 provider, so the
   * two view models never hold the same one. debridSettingsStore is fetched twice, cast once to
   * DebridSettingsStore and once to DebridSettingsDataStore, and posterSettingsDataStore is cast
   * to GridPosterOptionStore.
   */
  @JvmField val libraryViewModelProvider = Provider<ViewModel> {
    LibraryViewModel(
      appComponent.libraryRepository.get() as LibraryRepository,
      CloudLibraryRepository(
        context,
        appComponent.debridSettingsStore.get() as DebridSettingsStore,
        appComponent.torboxService.get() as TorboxService,
        appComponent.premiumizeService.get() as PremiumizeService,
      ),
      appComponent.cloudPlaybackSessionStore.get() as CloudPlaybackSessionStore,
      appComponent.externalPlaybackTracker.get() as ExternalPlaybackTracker,
      appComponent.playerSettingsDataStore.get() as PlayerSettingsDataStore,
      appComponent.metaRepository.get() as MetaRepository,
      appComponent.debridSettingsStore.get() as DebridSettingsDataStore,
      appComponent.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore,
      appComponent.libraryPreferences.get() as LibraryPreferences,
      appComponent.authManager.get() as AuthManager,
      appComponent.providerRegistry.get() as TrackingProviderRegistry,
      appComponent.watchProgressStore.get() as WatchProgressRepository,
      appComponent.watchedSeriesStateHolder.get() as WatchedSeriesStateHolder,
      appComponent.profileManager.get() as ProfileManager,
      appComponent.posterSettingsDataStore.get() as GridPosterOptionStore,
      context,
    )
  }

  /**
   * Seven bindings with no context and no saved state; the torrent settings and service are the
   * same bindings that PlayerViewModel2 and PlaybackSettingsViewModel read.
   */
  @JvmField val torrentBufferControllerProvider = Provider<ViewModel> {
    TorrentBufferController(
      appComponent.playerSettingsDataStore.get() as PlayerSettingsDataStore,
      appComponent.playerPreferences.get() as PlayerPreferences,
      appComponent.trailerSettingsDataStore.get() as TrailerSettingsDataStore,
      appComponent.addonRepository.get() as AddonRepository,
      appComponent.pluginManager.get() as PluginManager,
      appComponent.torrentSettings.get() as TorrentSettings,
      appComponent.torrentService.get() as TorrentService,
    )
  }

  /**
   * Fifty-three positional arguments, with savedStateHandle last. Casts such as
   * episodeMappingRepository as LockedSender, traktAuthDataStore as ItemEntry, subtitleDownloader
   * as ResultProvider and playbackSessionState as ServerPlayback have to hold at runtime, or this
   * provider throws. YouTubeStreamResolver is built inline over the okHttpClient binding.
   */
  @JvmField val playerViewModel2Provider = Provider<ViewModel> {
    // The CloudLibraryRepository construction inside this call has the same arguments, in the same
    // order, as the one in the LibraryViewModel provider.
    PlayerViewModel2(
      context,
      appComponent.watchProgressStore.get() as WatchProgressRepository2,
      appComponent.metaRepository.get() as MetaRepository,
      appComponent.streamRepository2.get() as StreamRepository2,
      appComponent.addonRepository.get() as AddonRepository,
      appComponent.pluginManager.get() as PluginManager,
      appComponent.subtitleRepository.get() as SubtitleRepository,
      appComponent.parentalGuideRepository.get() as ParentalGuideRepository,
      appComponent.scrobbleDispatcher.get() as ScrobbleDispatcher,
      appComponent.episodeMappingRepository.get() as LockedSender,
      appComponent.skipIntroRepository.get() as SkipIntroRepository,
      appComponent.playerSettingsDataStore.get() as PlayerSettingsDataStore,
      appComponent.playerPreferences.get() as PlayerPreferences,
      appComponent.streamLinkCacheDataStore.get() as StreamLinkCacheDataStore,
      appComponent.streamBadgeSettingsDataStore.get() as StreamBadgeSettingsDataStore,
      appComponent.bingeGroupRepository.get() as BingeGroupRepository,
      appComponent.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore,
      appComponent.episodeShufflePlayback.get() as EpisodeShufflePlayback,
      appComponent.seriesItem.get() as SeriesItem,
      appComponent.watchedSeriesStateHolder.get() as WatchedSeriesStateHolder,
      appComponent.trackPreferenceDataStore.get() as TrackPreferenceDataStore,
      appComponent.audioSettingsDataStore.get() as AudioDelayRouteDataStore,
      appComponent.torrentService.get() as TorrentService,
      appComponent.torrentSettings.get() as TorrentSettings,
      appComponent.tmdbService.get() as TmdbService,
      appComponent.tmdbMetadataService.get() as TmdbMetadataService,
      appComponent.tmdbSettingsDataStore.get() as TmdbSettingsDataStore,
      appComponent.mdbListRatingsRepository.get() as MdbListRepository,
      appComponent.mdbListSettingsDataStore.get() as MdbListSettingsDataStore,
      appComponent.trailerPlayerPool.get() as TrailerPlayerPool,
      appComponent.trailerRepository.get() as TrailerService,
      appComponent.trailerSettingsDataStore.get() as TrailerSettingsDataStore,
      appComponent.traktRelatedRepository.get() as RelatedTitlesRepository,
      appComponent.traktAuthDataStore.get() as ItemEntry,
      appComponent.traktSettingsDataStore.get() as TraktSettingsDataStore,
      appComponent.simklPublicClient.get() as SimklRelatedService,
      appComponent.simklAuthRepository.get() as SimklAuthRepository,
      appComponent.directDebridResolver.get() as DirectDebridResolver,
      YouTubeStreamResolver(appComponent.okHttpClient.get() as okhttp3.OkHttpClient),
      appComponent.directDebridStreamPreparer.get() as DirectDebridStreamPreparer,
      CloudLibraryRepository(
        context,
        appComponent.debridSettingsStore.get() as DebridSettingsStore,
        appComponent.torboxService.get() as TorboxService,
        appComponent.premiumizeService.get() as PremiumizeService,
      ),
      appComponent.cloudPlaybackProgressStore.get() as CloudPlaybackProgressStore,
      appComponent.cloudPlaybackSessionStore.get() as CloudPlaybackSessionStore,
      appComponent.contentChecker.get() as ContentChecker,
      appComponent.playbackIssueReportRepository.get() as PlaybackIssueReportRepository,
      appComponent.externalPlaybackTracker.get() as ExternalPlaybackTracker,
      appComponent.subtitleDownloader.get() as ResultProvider,
      appComponent.tvRecommendationManager.get() as TvRecommendationManager,
      appComponent.playbackSessionState.get() as ServerPlayback,
      appComponent.streamResolver.get() as StreamResolver,
      appComponent.watchPartyManager.get() as WatchPartyManager,
      appComponent.profileManager.get() as ProfileManager,
      savedStateHandle,
    )
  }

  /**
   * savedStateHandle is the third argument, between the player settings and the stream repository.
   */
  @JvmField val playbackSessionProvider = Provider<ViewModel> {
    PlaybackSession(
      context,
      appComponent.playerSettingsDataStore.get() as PlayerSettingsDataStore,
      savedStateHandle,
      appComponent.streamRepository2.get() as StreamRepository2,
      appComponent.externalPlaybackTracker.get() as ExternalPlaybackTracker,
    )
  }

  /**
   * Only the access and profile managers, both also read by SettingsViewModel.
   */
  @JvmField val settingsRootViewModelProvider = Provider<ViewModel> {
    SettingsRootViewModel(
      appComponent.accessManager.get() as AccessManager,
      appComponent.profileManager.get() as ProfileManager,
    )
  }

  /**
   * A single repository binding, with no context.
   */
  @JvmField val membershipViewModelProvider = Provider<ViewModel> {
    MembershipViewModel(appComponent.membershipOverviewRepository.get() as MembershipOverviewRepository)
  }

  /**
   * Two arguments come from the application object instead of the graph:
   * context.applicationContext is cast to the application class named here, and that class's
   * sentrySettingsDataStore and imagePerformancePreferences properties are read. The provider
   * throws ClassCastException if the cast fails.
   */
  @JvmField val settingsViewModel2Provider = Provider<ViewModel> {
    SettingsViewModel2(
      appComponent.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore,
      appComponent.playerSettingsDataStore.get() as PlayerSettingsDataStore,
      appComponent.playerPreferences.get() as PlayerPreferences,
      (context.applicationContext as ChatakaApplication).sentrySettingsDataStore,
      (context.applicationContext as ChatakaApplication).imagePerformancePreferences,
      appComponent.appRestarter.get() as AppRestarter,
    )
  }

  /**
   * Takes the Supabase Postgrest client from the graph alongside the profile manager and the PIN
   * preferences.
   */
  @JvmField val profileViewModelProvider = Provider<ViewModel> {
    ProfileViewModel(
      appComponent.profileManager.get() as ProfileManager,
      appComponent.postgrest.get() as Postgrest,
      appComponent.pinPreferences.get() as PinPreferences,
    )
  }

  /**
   * ImagePreloader is made from the context on each build instead of coming from the graph.
   */
  @JvmField val profileSwitchControllerProvider = Provider<ViewModel> {
    ProfileSwitchController(
      appComponent.profileManager.get() as ProfileManager,
      appComponent.profileSessionCoordinator.get() as ProfileSessionCoordinator,
      appComponent.avatarRepository.get() as AvatarRepository,
      ImagePreloader(context),
    )
  }

  /**
   * Three bindings: the theme store, the member access coordinator and the app icon manager.
   */
  @JvmField val themeViewModelProvider = Provider<ViewModel> {
    ThemeViewModel(
      appComponent.themeDataStore.get() as ThemeDataStore,
      appComponent.memberAccessCoordinator.get() as MemberAccessCoordinator,
      appComponent.appIconManager.get() as AppIconManager,
    )
  }

  /**
   * Registered in viewModels under TraktConnectionViewModel; the map key comes from that list, not
   * from the name of this field.
   */
  @JvmField val watchNextViewModelProvider = Provider<ViewModel> {
    TraktConnectionViewModel(
      appComponent.traktAuthDataStore.get() as TraktAuthDataStore,
      appComponent.traktSettingsDataStore.get() as TraktSettingsDataStore,
      appComponent.traktAuthService.get() as TraktAuthService,
    )
  }

  /**
   * Keyed as SimklConnectionViewModel in viewModels, with the Simkl storage, auth and library
   * bindings.
   */
  @JvmField val stateOwner2Provider = Provider<ViewModel> {
    SimklConnectionViewModel(appComponent.simklStorage.get() as SimklStorage, appComponent.simklAuthRepository.get() as SimklAuthRepository,
      appComponent.simklLibraryService.get() as SimklLibraryService)
  }

  /**
   * ListOptionRepository and its Store are built inline on each call, with the Store wrapping the
   * appPreferences and profileManager bindings; the entry is keyed as MdbListConnectionViewModel.
   */
  @JvmField val reviewHolderProvider = Provider<ViewModel> {
    MdbListConnectionViewModel(
      appComponent.mdbListSettingsDataStore.get() as MdbListSettingsDataStore,
      appComponent.mdbListApi.get() as MDBListApi,
      ListOptionRepository(
        ListOptionRepository.Store(appComponent.appPreferences.get() as AppPreferences, appComponent.profileManager.get() as ProfileManager),
      ),
    )
  }

  /**
   * Keyed as TrackingSettingsViewModel; it reads only the Trakt, Simkl and MDBList settings and
   * auth bindings.
   */
  @JvmField val featureHolderProvider = Provider<ViewModel> {
    TrackingSettingsViewModel(
      appComponent.traktSettingsDataStore.get() as TraktSettingsDataStore,
      appComponent.traktAuthDataStore.get() as TraktAuthDataStore,
      appComponent.simklStorage.get() as SimklStorage,
      appComponent.mdbListSettingsDataStore.get() as MdbListSettingsDataStore,
    )
  }

  /**
   * Also receives this request's savedStateHandle; watchProgressStore is cast to
   * WatchProgressRepository here.
   */
  @JvmField val tmdbEntityBrowseViewModelProvider = Provider<ViewModel> {
    TmdbEntityBrowseViewModel(
      savedStateHandle,
      appComponent.tmdbApi.get() as TmdbApi,
      appComponent.libraryRepository.get() as LibraryRepository,
      appComponent.watchProgressStore.get() as WatchProgressRepository,
    )
  }

  /**
   * Only the TMDB API binding.
   */
  @JvmField val discoverViewModelProvider = Provider<ViewModel> {
    DiscoverViewModel(appComponent.tmdbApi.get() as TmdbApi)
  }

  /**
   * Only the auth manager binding.
   */
  @JvmField val profileSettingsViewModelProvider = Provider<ViewModel> {
    ProfileSettingsViewModel(appComponent.authManager.get() as AuthManager)
  }

  /**
   * Only the watch party manager binding.
   */
  @JvmField val settingsPreferencesViewModelProvider = Provider<ViewModel> {
    SettingsPreferencesViewModel(appComponent.watchPartyManager.get() as WatchPartyManager)
  }

  /**
   * Only the TMDB settings binding.
   */
  @JvmField val tmdbSettingsViewModelProvider = Provider<ViewModel> {
    TmdbSettingsViewModel(appComponent.tmdbSettingsDataStore.get() as TmdbSettingsDataStore)
  }

  /**
   * The player settings together with the torrent settings and service.
   */
  @JvmField val playbackSettingsViewModelProvider = Provider<ViewModel> {
    PlaybackSettingsViewModel(appComponent.playerSettingsDataStore.get() as PlayerSettingsDataStore,
      appComponent.torrentSettings.get() as TorrentSettings, appComponent.torrentService.get() as TorrentService)
  }

  /**
   * Only the skip-intro settings binding.
   */
  @JvmField val animeSkipSettingsViewModelProvider = Provider<ViewModel> {
    AnimeSkipSettingsViewModel(appComponent.skipIntroSettingsDataStore.get() as SkipIntroSettingsDataStore)
  }

  /**
   * Builds UpdatePackage, the type the UpdateViewModel alias names, from the context and the
   * update manager binding.
   */
  @JvmField val updatePackageProvider = Provider<ViewModel> {
    UpdatePackage(context, appComponent.updateManager.get() as UpdateManager)
  }

  /**
   * LocalStore is constructed from the context on each call instead of being taken from the graph.
   */
  @JvmField val searchViewModelProvider = Provider<ViewModel> {
    SearchViewModel(
      context,
      com.sysalin.tv.data.local.LocalStore(context),
      appComponent.addonRepository.get() as AddonRepository,
      appComponent.catalogRepository.get() as CatalogRepository,
    )
  }

  /**
   * The addon, catalog and meta repositories, with no context.
   */
  @JvmField val catalogViewModelProvider = Provider<ViewModel> {
    CatalogViewModel(
      appComponent.addonRepository.get() as AddonRepository,
      appComponent.catalogRepository.get() as CatalogRepository,
      appComponent.metaRepository.get() as MetaRepository,
    )
  }

  /**
   * Only the addon repository binding.
   */
  @JvmField val addonServiceProvider = Provider<ViewModel> {
    AddonService(appComponent.addonRepository.get() as AddonRepository)
  }

  /**
   * The context and the plugin manager.
   */
  @JvmField val pluginViewModelProvider = Provider<ViewModel> {
    PluginViewModel(context, appComponent.pluginManager.get() as PluginManager)
  }

  /**
   * The supporters and contributors repositories.
   */
  @JvmField val supportersViewModelProvider = Provider<ViewModel> {
    SupportersViewModel(
      appComponent.supportersRepository.get() as SupportersRepository,
      appComponent.contributorsRepository.get() as ContributorsRepository,
    )
  }

  /**
   * Builds a new map on every call by invoking each listed property reference on this component,
   * so the values are this instance's provider fields and the keys are the classes in viewModels.
   * associate keeps the last pair for a repeated key; each class is listed once, so no entry is
   * overwritten. A provider field left out of viewModels cannot be reached through this map.
   */
  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = viewModels.associate { (type, provider) -> type to provider(this) }

  /**
   * Empty, so no view model here has an assisted factory.
   */
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

  /**
   * Collects the two per-request values before build(); the app-wide and retained components are
   * fixed when the builder is created.
   */
  class Builder(
    private val appComponent: AppComponent,
    private val retainedComponent: ActivityRetainedComponentImpl,
  ) : ViewModelComponentBuilder {
    // Stays null until its setter runs, and build() rejects null through checkNotNull.
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    // Returns this builder so the calls chain; a second call replaces the first handle.
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

    // Same pattern as the handle setter: the last lifecycle given is the one build() uses.
    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = apply { viewModelLifecycle = lifecycle }

    // checkNotNull throws IllegalStateException if either setter was skipped, so both have to be
    // called before build().
    override fun build(): ViewModelComponent =
      ViewModelComponentImpl(appComponent, retainedComponent, checkNotNull(savedStateHandle), checkNotNull(viewModelLifecycle))
  }

  /**
   * The list and the keys function live here so that both the map and the keys come from one
   * source. The list holds property references, so no provider runs and no view model is built
   * when the companion loads.
   */
  companion object {
    /** Each view model of the graph with its provider: the one list that both the map and the keys come from. */
    private val viewModels = listOf<Pair<Class<*>, (ViewModelComponentImpl) -> Provider<ViewModel>>>(
      SettingsViewModel::class.java to ViewModelComponentImpl::settingsViewModelProvider,
      AmbientModeViewModel::class.java to ViewModelComponentImpl::ambientModeViewModelProvider,
      CollectionsViewModel::class.java to ViewModelComponentImpl::collectionsViewModelProvider,
      TmdbCollectionViewModel::class.java to ViewModelComponentImpl::tmdbCollectionViewModelProvider,
      MetaDetailsViewModel::class.java to ViewModelComponentImpl::metaDetailsViewModelProvider,
      DebridAuthViewModel::class.java to ViewModelComponentImpl::debridAuthViewModelProvider,
      ExperienceModeViewModel::class.java to ViewModelComponentImpl::experienceModeViewModelProvider,
      PersonDetailRequest::class.java to ViewModelComponentImpl::personDetailRequestProvider,
      HomeCatalogViewModel::class.java to ViewModelComponentImpl::homeViewModelProvider,
      HomeSettingsViewModel::class.java to ViewModelComponentImpl::homeSettingsViewModelProvider,
      LibraryViewModel::class.java to ViewModelComponentImpl::libraryViewModelProvider,
      ReactiveStateViewModel::class.java to ViewModelComponentImpl::reactiveStateViewModelProvider,
      TorrentBufferController::class.java to ViewModelComponentImpl::torrentBufferControllerProvider,
      PlayerViewModel2::class.java to ViewModelComponentImpl::playerViewModel2Provider,
      PlaybackSession::class.java to ViewModelComponentImpl::playbackSessionProvider,
      SettingsRootViewModel::class.java to ViewModelComponentImpl::settingsRootViewModelProvider,
      ThemeViewModel::class.java to ViewModelComponentImpl::themeViewModelProvider,
      MembershipViewModel::class.java to ViewModelComponentImpl::membershipViewModelProvider,
      ProfileSwitchController::class.java to ViewModelComponentImpl::profileSwitchControllerProvider,
      ProfileViewModel::class.java to ViewModelComponentImpl::profileViewModelProvider,
      SettingsViewModel2::class.java to ViewModelComponentImpl::settingsViewModel2Provider,
      UpdatePackage::class.java to ViewModelComponentImpl::updatePackageProvider,
      TraktConnectionViewModel::class.java to ViewModelComponentImpl::watchNextViewModelProvider,
      SimklConnectionViewModel::class.java to ViewModelComponentImpl::stateOwner2Provider,
      MdbListConnectionViewModel::class.java to ViewModelComponentImpl::reviewHolderProvider,
      TrackingSettingsViewModel::class.java to ViewModelComponentImpl::featureHolderProvider,
      TmdbEntityBrowseViewModel::class.java to ViewModelComponentImpl::tmdbEntityBrowseViewModelProvider,
      DiscoverViewModel::class.java to ViewModelComponentImpl::discoverViewModelProvider,
      ProfileSettingsViewModel::class.java to ViewModelComponentImpl::profileSettingsViewModelProvider,
      SettingsPreferencesViewModel::class.java to ViewModelComponentImpl::settingsPreferencesViewModelProvider,
      TmdbSettingsViewModel::class.java to ViewModelComponentImpl::tmdbSettingsViewModelProvider,
      PlaybackSettingsViewModel::class.java to ViewModelComponentImpl::playbackSettingsViewModelProvider,
      AnimeSkipSettingsViewModel::class.java to ViewModelComponentImpl::animeSkipSettingsViewModelProvider,
      SearchViewModel::class.java to ViewModelComponentImpl::searchViewModelProvider,
      CatalogViewModel::class.java to ViewModelComponentImpl::catalogViewModelProvider,
      AddonService::class.java to ViewModelComponentImpl::addonServiceProvider,
      PluginViewModel::class.java to ViewModelComponentImpl::pluginViewModelProvider,
      SupportersViewModel::class.java to ViewModelComponentImpl::supportersViewModelProvider,
    )

    /** The classes that [getHiltViewModelMap] builds, as Hilt's factories check them first. */
    @JvmStatic
    fun viewModelKeys(): Map<Class<*>, Boolean> = viewModels.associate { it.first to true }
  }
}
