/*
 * Turns each incoming preference snapshot into a Boolean for the wrapped collector, reading the
 * repository flag key chosen by variant.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector(
    val collector: FlowCollector<Boolean>,
    val repository: TmdbRepository,
    val variant: Int
) : FlowCollector<Any?> {

    // Emits the stored flag, treating a missing value as enabled
    override suspend fun emit(value: Any?) {
        // Variant 0 reads primaryFlagKey; any other variant value reads secondaryFlagKey.
        when (variant) {
            0 -> {
                val flag = (value as PreferenceSnapshot).get(repository.primaryFlagKey) as Boolean?
                collector.emit(flag ?: true)
            }
            else -> {
                val flag = (value as PreferenceSnapshot).get(repository.secondaryFlagKey) as Boolean?
                collector.emit(flag ?: true)
            }
        }
    }
}
