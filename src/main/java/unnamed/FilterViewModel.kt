package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The genre filter screen: the filters on offer and the ids switched on. */
class FilterViewModel : ViewModel() {
    var enabledIds: Set<String> = emptySet()
    val uiState = MutableStateFlow(FilterUiState())
}
