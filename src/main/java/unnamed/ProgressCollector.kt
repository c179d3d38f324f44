/*
 * Watches (position, total) pairs from a flow. When the position nears the end of the current row,
 * it calls onProgress once with the stored ids, using lastEmitted keyed by row id to avoid repeat
 * calls.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(
    @JvmField val progressState: nh4<*>,
    @JvmField val lastEmitted: MutableMap<Any?, Any?>,
    @JvmField val onProgress: Function3<String, String, String, *>,
    @JvmField val contentId: String,
    @JvmField val title: String,
    @JvmField val subtitle: String,
) : FlowCollector<Pair<*, *>> {

    override suspend fun emit(value: Pair<*, *>) {
        val position = (value.component1() as Number).toInt()
        val total = (value.component2() as Number).toInt()
        if (total <= 0) {
            return
        }
        val row = progressState.value as CatalogRow
        val emitted = lastEmitted
        // Near the end of the row: notify once per total until the position moves away again.
        if (position >= total - 4) {
            // Example: total 20 gives a threshold of 16. Position 17 fires once and stores 20,
            // position 18 then stays silent, and position 10 removes the entry.
            val last = emitted[row.id] as Int?
            if (row.hasMore && !row.isLoadingMore && (last == null || last != total)) {
                emitted[row.id] = total
                onProgress.invoke(contentId, title, subtitle)
            }
            return
        }
        emitted.remove(row.id)
    }
}
