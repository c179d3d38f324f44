package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow derived from the list repository's flows. Index 1: from the items of each list (by list
 * key), the lists that each title is in, keyed by each of the title's ids.
 */
class DerivedFlow(private val upstream: Flow<*>, private val index: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            when (index) {
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val itemsByList = value as Map<String, List<ListMembershipItem>>
                    val listsById = LinkedHashMap<Any?, Set<String>>()
                    for ((listKey, items) in itemsByList) {
                        for (id in items.flatMap { it.ids.presentIds() }) listsById[id] = listsById[id].orEmpty() + listKey
                    }
                    collector.emit(listsById)
                }
                else -> throw IllegalArgumentException("DerivedFlow $index")
            }
        }
    }
}
