package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private class TraktActivityLambda(
    private val caseIndex: Int,
    private val owner: TraktSyncRepository
) {
    suspend fun invoke(value: Any?): Any? = when (caseIndex) {
        // Case 0 passes the value to getLastActivities; every other index turns the value into an
        // endless ticker.
        0 -> owner.api.getLastActivities(value as String)
        else -> {
            val collector = value as FlowCollector<Unit>
            // Emits a tick after every delay, for as long as the flow is collected.
            while (true) {
                delay(owner.delayMillis)
                collector.emit(Unit)
            }
        }
    }

}
