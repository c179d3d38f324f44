package unnamed

import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.remote.api.MDBListApi
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TorboxApi
import androidx.lifecycle.ViewModel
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
  private val context = appComponent.applicationContextModule.context

  @JvmField val settingsViewModelProvider = Provider<ViewModel> {
    SettingsViewModel(
      appComponent.mdbListSettingsDataStore.get() as MdbListSettingsDataStore,
      appComponent.mdbListApi.get() as MDBListApi,
      appComponent.localProviderSession.get() as AuthRepository,
    )
  }

  @JvmField val settingsViewModel2Provider = Provider<ViewModel> {
    SettingsViewModel2(
      appComponent.layoutPreferenceDataStore.get() as LayoutPreferenceDataStore,
      appComponent.playerSettingsDataStore.get() as PlayerSettingsDataStore,
      PlayerPreferences(context),
      SentrySettingsStore(context),
      ImagePerformancePreferences(context),
      appComponent.appRestarter.get() as AppRestarter,
    )
  }

  @JvmField val collectionsViewModelProvider = Provider<ViewModel> {
    CollectionsViewModel(
      appComponent.collectionsDataStore.get() as CollectionsDataStore,
      appComponent.collectionSyncService.get() as CollectionSyncService,
      context,
    )
  }

  @JvmField val debridAuthViewModelProvider = Provider<ViewModel> {
    DebridAuthViewModel(
      context,
      appComponent.debridSettingsStore.get() as DebridSettingsStore,
      appComponent.torboxApi.get() as TorboxApi,
      appComponent.premiumizeApi.get() as PremiumizeApi,
    )
  }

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

  @JvmField val reactiveStateViewModelProvider = Provider<ViewModel> {
    ReactiveStateViewModel(appComponent.streamPreferences.get() as RemoteDataSource)
  }

  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
    SettingsViewModel::class.java to settingsViewModelProvider,
    SettingsViewModel2::class.java to settingsViewModel2Provider,
    CollectionsViewModel::class.java to collectionsViewModelProvider,
    DebridAuthViewModel::class.java to debridAuthViewModelProvider,
    HomeSettingsViewModel::class.java to homeSettingsViewModelProvider,
    ReactiveStateViewModel::class.java to reactiveStateViewModelProvider,
  )

  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

  class Builder(
    private val appComponent: AppComponent,
    private val retainedComponent: ActivityRetainedComponentImpl,
  ) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = apply { viewModelLifecycle = lifecycle }

    override fun build(): ViewModelComponent =
      ViewModelComponentImpl(appComponent, retainedComponent, checkNotNull(savedStateHandle), checkNotNull(viewModelLifecycle))
  }

  companion object {
    /** The classes that [getHiltViewModelMap] builds, as Hilt's factories check them first. */
    @JvmStatic
    fun viewModelKeys(): Map<Class<*>, Boolean> = listOf(
      SettingsViewModel::class.java,
      SettingsViewModel2::class.java,
      CollectionsViewModel::class.java,
      DebridAuthViewModel::class.java,
      HomeSettingsViewModel::class.java,
      ReactiveStateViewModel::class.java,
    ).associateWith { true }
  }
}
