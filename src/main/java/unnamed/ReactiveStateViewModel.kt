package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReactiveStateViewModel(
    val repository: RemoteDataSource
) : BaseViewModel() {

    /**
     * Exposes the repository's state as is, without copying it into this model.
     */
    val repositoryState: StateFlow<Any?> = repository.state

    private val _state = MutableStateFlow(ScreenState())
    val state: StateFlow<ScreenState> = _state.asStateFlow()

    private val mutableSelection = MutableStateFlow<Any?>(null)
    val selection: StateFlow<Any?> = mutableSelection.asStateFlow()

    init {
        // Every new instance starts a repository load during construction.
        repository.load()
    }
}
