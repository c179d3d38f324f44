package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/** A catalog screen's rows: the installed addons' catalogs, each grown page by page. */
class CatalogViewModel(
    val addonRepository: AddonRepository,
    val catalogRepository: CatalogRepository,
    val metaRepository: MetaRepository,
) : ViewModel() {
    private val addons: StateFlow<List<Addon>> =
        addonRepository.addons.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val installedAddons: List<Addon> get() = addons.value

    private val _rows = MutableStateFlow<Map<String, CatalogRow>>(emptyMap())
    val rows: StateFlow<Map<String, CatalogRow>> = _rows.asStateFlow()

    /** A loaded page joins the row under rowKey; loading and errors leave the rows as they are. */
    fun onCatalogPageLoaded(rowKey: String, result: NetworkResult<CatalogRow>) {
        if (result !is NetworkResult.Success) return
        _rows.update { rows ->
            val existing = rows[rowKey]
            rows + (rowKey to if (existing != null) mergeCatalogPage(existing, result.data) else result.data)
        }
    }
}
