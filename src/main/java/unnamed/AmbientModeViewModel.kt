package unnamed

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.AmbientModeSettings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AmbientModeViewModel(
    val dataStore: AmbientSettingsStore,
    private val addonRepository: AddonRepository,
    private val catalogRepository: CatalogRepository,
) : BaseViewModel() {

    /**
     * Settings and the addon list are combined. Defaults with no addons show until both have
     * emitted, and sharing stops 5 seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<AmbientModeUiState> = combine(
        dataStore.settings,
        addonRepository.addons.map { it.enabledAddons() }
    ) { settings, addons ->
        AmbientModeUiState(settings, addons)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = AmbientModeUiState(AmbientModeSettings(), emptyList())
    )

    /** The settings alone, for the slideshow's timer. */
    val b: StateFlow<AmbientModeSettings> = dataStore.settings.stateIn(viewModelScope, SharingStarted.Eagerly, AmbientModeSettings())

    private val slides = MutableStateFlow<List<MetaPreview>>(emptyList())

    /** The titles the slideshow goes through. */
    val d: StateFlow<List<MetaPreview>> = slides.asStateFlow()

    /**
     * Loads the slideshow's titles: the first page of each catalog of the enabled addons (only the chosen backdrop
     * addons and catalogs when the settings name any), keeping the titles that have a backdrop, shuffled. A catalog
     * that fails to load adds nothing; the titles shown so far stay until the new ones are in.
     */
    fun refreshSlides() {
        viewModelScope.launch {
            val settings = dataStore.settings.first()
            val addons = addonRepository.addons.first().enabledAddons()
                .filter { settings.backdropAddonIds.isEmpty() || it.id in settings.backdropAddonIds }
            val items = addons.flatMap { addon ->
                addon.catalogs
                    .filter { settings.catalogKeys.isEmpty() || catalogRowLegacyKey(addon.id, it.apiType, it.id) in settings.catalogKeys }
                    .flatMap { catalog ->
                        val page = catalogRepository.getCatalog(addon.baseUrl, addon.id, addon.name, catalog.id, catalog.name, catalog.apiType)
                            .first { it !is NetworkResult.Loading }
                        (page as? NetworkResult.Success)?.data?.items.orEmpty()
                    }
            }
            val withBackdrop = items.filter { it.background != null }.distinctBy { it.id }.shuffled()
            if (withBackdrop.isNotEmpty()) slides.value = withBackdrop
        }
    }
}
