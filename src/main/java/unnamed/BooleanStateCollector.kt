/*
 * Sends each collected value by variant: variant 0 casts it to Boolean and stores it in
 * TvRecommendationManager.booleanState; other variants only cast it to AddonResult.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class BooleanStateCollector(private val variant: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> TvRecommendationManager.booleanState.value = value as Boolean
            else -> value as AddonResult<*>
        }
    }

    companion object {
        val booleanSink = BooleanStateCollector(0)
        val unitSink = BooleanStateCollector(1)
    }
}
