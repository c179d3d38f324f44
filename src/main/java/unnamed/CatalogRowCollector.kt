/*
 * Collects catalog results for one addon catalog into its owner's shared row map and state.
 * Results that arrive after the owner's current request has moved on are ignored. A success stores
 * the row under a key built from the addon and descriptor. An error shows a message only while no
 * rows exist yet. Both count down the owner's pending total, clamped at zero, before asking it to
 * refresh.
 */
package unnamed

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.catalogRowStableKey
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlin.ranges.coerceAtLeast

internal class CatalogRowCollector(
    private val owner: CatalogHolder,
    private val epoch: Long,
    private val requestKey: String,
    private val addon: Addon,
    private val descriptor: CatalogDescriptor,
) : FlowCollector<CatalogResult> {
    override suspend fun emit(value: CatalogResult) {
        when (value) {
            is MetaSuccess -> {
                // Results from a superseded epoch or request key are dropped before any shared
                // state is touched.
                if (!owner.isCurrentRequest(epoch, requestKey)) return
                owner.catalogRows[catalogRowStableKey(addon.id, addon.baseUrl, descriptor.apiType, descriptor.id)] = value.row
                owner.pendingCount = (owner.pendingCount - 1).coerceAtLeast(0)
                owner.refreshRows()
            }
            is AddonError -> {
                if (!owner.isCurrentRequest(epoch, requestKey)) return
                owner.pendingCount = (owner.pendingCount - 1).coerceAtLeast(0)
                if (owner.catalogRows.isEmpty()) {
                    owner.stateFlow.update { current ->
                        current.copy(
                            error = value.message
                                ?: owner.context.getString(R.string.error_unknown),
                        )
                    }
                }
                owner.refreshRows()
            }
            IdleState -> Unit
        }
    }
}
