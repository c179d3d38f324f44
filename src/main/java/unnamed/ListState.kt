package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The collection editor's folder list. */
class ListState {
    val uiState = MutableStateFlow(CollectionSourceState())
}
