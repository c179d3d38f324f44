/*
 * Routes flow values by kind into the owner: any nonzero kind stores a number as loadedCount, zero
 * stores a string set as completedKeys.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class StateUpdateCollector(
    val owner: SetStateOwner,
    val kind: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (kind != 0) {
            val loadedCount = (value as Number).toInt()
            owner.loadedCount.value = loadedCount
        } else {
            val completedKeys = value as Set<String>
            owner.completedKeys.value = completedKeys
        }
    }
}
