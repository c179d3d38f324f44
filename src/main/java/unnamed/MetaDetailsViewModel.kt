package unnamed

import androidx.lifecycle.ViewModel
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The details screen's view model (its log tag is "MetaDetailsViewModel"): the title's meta comes
 * from [metaRepository]; the lambdas of the screen read and write its state.
 */
class MetaDetailsViewModel(val metaRepository: MetaRepository) : ViewModel() {
    val uiState = MutableStateFlow(MetaDetailsUiState())

    /** The ratings settings last read from the MDBList store; null until the first one arrives. */
    var mdbListSettings: MDBListSettings? = null

    /** The keys of the titles marked watched, as the posters' badges read them. */
    val watchedKeys = MutableStateFlow<Set<String>>(emptySet())

    /** Shows [meta]: loading ends and any earlier error is cleared. */
    fun applyMeta(meta: Meta) {
        uiState.update { it.copy(meta = meta, isLoading = false, error = null) }
    }

    /** Takes the watched flags of [MetaDetailsUiState.episodeWatchedStates] into [watchedKeys]. */
    fun applyWatchedStates() {
        watchedKeys.value = uiState.value.episodeWatchedStates.filterValues { it }.keys
    }

    companion object {
        /** Whether the screen already stands on a meta, so that a failed reload needs no error. */
        fun awaitResolution(viewModel: MetaDetailsViewModel): Boolean = viewModel.uiState.value.meta != null
    }
}

/**
 * The details screen's state: its meta or the error that kept it, and the watched flag of each
 * listed title by content key.
 */
data class MetaDetailsUiState(
    val meta: Meta? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val episodeWatchedStates: Map<String, Boolean> = emptyMap(),
)
