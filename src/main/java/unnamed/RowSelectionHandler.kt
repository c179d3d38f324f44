/*
 * Handles a row selection event. A new key or index triggers the duration, timestamp, key and
 * index callbacks, and the row's index is then recorded. Selected rows also update the current
 * index and clear pending state before onSelected receives the event.
 */
package unnamed

private class RowSelectionHandler(
    private val selectedKey: ObservableValue<String?>,
    private val selectedIndex: ObservableValue<Int>,
    private val lastClickTime: ObservableValue<Long>,
    private val onDelay: (Long) -> Unit,
    private val onTimestamp: (Long) -> Unit,
    private val onKeySelected: (String) -> Unit,
    private val onIndexSelected: (Int) -> Unit,
    private val indexByKey: MutableMap<String, Int>,
    private val currentIndex: ObservableValue<Int>,
    private val onIndexChanged: (Int) -> Unit,
    private val pendingState: MutableState2<*>,
    private val onClear: (Nothing?) -> Unit,
    private val onSelected: (String, Int, Boolean) -> Unit
) : (String, Int, Boolean) -> Unit {
    override fun invoke(rowKey: String, index: Int, selected: Boolean) {
        val isNewSelection = selectedKey.value != rowKey || selectedIndex.value != index
        if (isNewSelection) {
            val now = System.currentTimeMillis()
            val delta = now - lastClickTime.value
            // A selection that follows the previous one very quickly gets the shorter duration.
            val duration = if (lastClickTime.value != 0L && delta in 1..129) 400L else 450L
            onDelay(duration)
            onTimestamp(now)
            onKeySelected(rowKey)
            onIndexSelected(index)
        }
        // Writes only when the stored index differs, which includes a key that is absent.
        if (indexByKey[rowKey] != index) {
            indexByKey[rowKey] = index
        }
        if (selected) {
            if (currentIndex.value != index) {
                onIndexChanged(index)
            }
            if (pendingState.value != null) {
                onClear(null)
            }
        }
        onSelected(rowKey, index, selected)
    }

}
