package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The latest result of a load with its version, and the last result that brought items. */
class ResultSnapshotHolder {
    var lastNonEmptyResult: AddonResult<*>? = null

    val state = MutableStateFlow(ResultSnapshot(NetworkResult.Loading, 0L, false))
}
