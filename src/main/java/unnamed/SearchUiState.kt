package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/** The search screen: the results (and their rows, one per addon catalog), the search's error, and the pairing code that lets a phone type the query. */
data class SearchUiState(
    val results: List<MetaPreview> = emptyList(),
    val code: String? = null,
    val codeError: String? = null,
    val isLoadingCode: Boolean = false,
    val rows: List<CatalogRow> = emptyList(),
    val error: String? = null,
)
