package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The tracking settings page's own choices: where watch progress syncs, where the library comes from and
 * which id anime titles are matched by, with the services that are connected (only those are offered).
 */
class TrackingSettingsViewModel(
    private val settingsDataStore: TraktSettingsDataStore,
    traktAuthDataStore: TraktAuthDataStore,
    private val simklStorage: SimklStorage,
    mdbListSettingsDataStore: MdbListSettingsDataStore,
) : ViewModel() {
    val e: StateFlow<g69> = combine(
        settingsDataStore.preferences, traktAuthDataStore.signedIn, mdbListSettingsDataStore.mdbListSettings,
    ) { prefs, traktSignedIn, mdbListSettings ->
        val connected = buildSet {
            if (traktSignedIn) add(ServiceBrand.TRAKT)
            if (simklStorage.authorization() != null) add(ServiceBrand.SIMKL)
            if (mdbListSettings.enabled && mdbListSettings.apiKey.isNotBlank()) add(ServiceBrand.MDBLIST)
        }
        g69(
            a = prefs[settingsDataStore.syncSourceKey]?.let { name -> ky9.entries.firstOrNull { it.name == name } } ?: ky9.SYSALIN_SYNC,
            b = prefs[settingsDataStore.librarySourceModeKey]?.let { name -> LibrarySourceMode.entries.firstOrNull { it.name == name } }
                ?: LibrarySourceMode.LOCAL,
            c = connected,
            d = prefs[settingsDataStore.animeIdSourceKey]?.let { name -> qs7.entries.firstOrNull { it.name == name } } ?: qs7.IMDB,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, g69())

    fun setLibrarySource(mode: LibrarySourceMode) {
        viewModelScope.launch { settingsDataStore.edit { it[settingsDataStore.librarySourceModeKey] = mode.name } }
    }

    fun setSyncSource(source: ky9) {
        viewModelScope.launch { settingsDataStore.edit { it[settingsDataStore.syncSourceKey] = source.name } }
    }

    fun setAnimeIdSource(source: qs7) {
        viewModelScope.launch { settingsDataStore.edit { it[settingsDataStore.animeIdSourceKey] = source.name } }
    }
}
