/*
 * Feeds flow values into MetaDetailsViewModel state. caseIndex 0 stores a number in uiTarget, and
 * any other index merges a map into uiState.keyedValues.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class StateFlowCollector(
    private val viewModel: MetaDetailsViewModel,
    private val caseIndex: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                viewModel.uiTarget.value = (value as Number).toInt()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val map = value as Map<String, Any?>
                val flow = viewModel.uiState
                // Retries until compareAndSet succeeds, so concurrent changes to other fields are
                // not lost. An equal map keeps the same state object.
                do {
                    val current = flow.value
                    val uiState2 = current as MetaDetailsUiState
                    val updated = if (uiState2.keyedValues == map) uiState2 else uiState2.copy(keyedValues = map)
                } while (!flow.compareAndSet(current, updated))
            }
        }
    }
}
