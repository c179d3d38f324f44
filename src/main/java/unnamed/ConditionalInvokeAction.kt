/*
 * Calls the callback with the row's key, position and flag, then runs after only when the observed
 * active command and index match that key and position.
 */
package unnamed

internal class ConditionalInvokeAction(
    private val callback: (String, Int, Boolean) -> Unit,
    private val row: CatalogRow2,
    private val position: Int,
    private val invokeOnStateChange: Boolean,
    private val activeCommand: ObservableValue<String>,
    private val activeIndex: ObservableValue<Int?>,
    private val after: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val commandName = row.key
        callback(commandName, position, invokeOnStateChange)
        // A null active index counts as 0, so position 0 matches when no index is set.
        if (activeCommand.value == commandName && (activeIndex.value ?: 0) == position) {
            after()
        }
    }
}
