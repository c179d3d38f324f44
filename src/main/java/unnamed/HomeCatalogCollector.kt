/*
 * Folds the results of one addon catalog's load into the view model's catalog cache and loading
 * bookkeeping. A result is dropped if its generation no longer matches the view model's
 * refreshTimestamp. A success decides whether the cache takes the new row, the new leading items
 * merged onto the cached row, or stays unchanged. After a success or an error, queued requests for
 * the catalog are removed under the view model's lock and inFlightCount is decremented at most
 * once through the shared firstEmission flag. isRestoringState is cleared once nothing is in
 * flight, and the content job may restart.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class HomeCatalogCollector(
    val generation: Long,
    val viewModel: HomeViewModel,
    val addon: Addon,
    val catalogDescriptor: CatalogDescriptor,
    val isRefresh: Boolean,
    val preserveLocal: Boolean,
    val skipRefresh: Boolean,
    val firstEmission: Ref.BooleanRef
) : FlowCollector<CatalogResult> {
    override suspend fun emit(result: CatalogResult) {
        val generation = generation
        val viewModel = viewModel
        // A newer refresh has changed refreshTimestamp, so this stale result changes nothing, not
        // even the in-flight count.
        if (generation != viewModel.refreshTimestamp) return
        when (result) {
            is CatalogResult.Success -> {
                var newRow = result.row
                val cacheKey = CatalogCache.key(
                    viewModelTag = viewModel,
                    addonId = addon.id,
                    type = catalogDescriptor.apiType,
                    catalogId = catalogDescriptor.id
                )
                val resolvedRow: CatalogRow
                // Outside a refresh the new row always replaces the cache; during a refresh a
                // non-empty cached row is only replaced or merged under the rules below.
                if (isRefresh) {
                    val cachedRow = CatalogCache.getRow(
                        viewModel,
                        cacheKey
                    )
                    if (cachedRow != null && cachedRow.items.isNotEmpty()) {
                        // An empty new row during a refresh never overwrites a non-empty cached
                        // row.
                        if (newRow.items.isNotEmpty()) {
                            if (skipRefresh) {
                                CatalogCache.putRow(
                                    viewModel,
                                    cacheKey,
                                    newRow
                                )
                            } else {
                                val idKey = { item: MetaPreview -> item.id }
                                val cachedKeys = cachedRow.items.map(idKey)
                                val newKeys = newRow.items.map(idKey)

                                // If the new ids match the start of the cached ids, nothing is
                                // stored and extra cached items survive: cached [a,b,c,d] with new
                                // [a,b] leaves the cache as it was.
                                if (newKeys != cachedKeys.take(newKeys.size)) {
                                    val cachedIdSet = cachedKeys.toHashSet()
                                    // newOnlyItems are the leading new items not in the cache, and
                                    // newOnlyKeys are the ids after them. Cached [a,b,c] with new
                                    // [x,y,a,b] gives [x,y] and [a,b], which match cached[0..1],
                                    // so isPrepend is true and the merge is [x,y,a,b,c].
                                    val newOnlyItems = newRow.items.takeWhile {
                                        idKey(it) !in cachedIdSet
                                    }
                                    val newOnlyKeys = newKeys.drop(newOnlyItems.size)

                                    // New items were only prepended in front of the cached ones.
                                    val isPrepend = newOnlyItems.isNotEmpty() &&
                                            newOnlyKeys.isNotEmpty() &&
                                            newOnlyKeys.size <= cachedKeys.size &&
                                            newOnlyKeys.indices.all { newOnlyKeys[it] == cachedKeys[it] }

                                    val currentKey = viewModel.currentCatalogKey
                                    // True only when the view model's current catalog key is
                                    // non-null and equals this row's stable key.
                                    val isDifferentCatalog = currentKey != null && currentKey == newRow.stableKey()
                                    if (isPrepend) {
                                        // The merge is applied when preserveLocal is set, when the
                                        // row is not the current catalog, or when the layout is
                                        // MODERN; otherwise the cached row stays.
                                        if (preserveLocal || !isDifferentCatalog ||
                                            (viewModel.uiState.value as HomeUiState).layout == HomeLayout.MODERN
                                        ) {
                                            val mergedItems = newOnlyItems + cachedRow.items
                                            // With skip support, the paging offset moves by the
                                            // number of prepended items, so nextSkip 20 with two
                                            // new items becomes 22. A non-positive nextSkip, or no
                                            // skip support, keeps it unchanged.
                                            resolvedRow = if (!cachedRow.supportsSkip || cachedRow.nextSkip <= 0) {
                                                cachedRow.copy(items = mergedItems, nextSkip = cachedRow.nextSkip)
                                            } else {
                                                cachedRow.copy(
                                                    items = mergedItems,
                                                    nextSkip = cachedRow.nextSkip + newOnlyItems.size
                                                )
                                            }
                                            CatalogCache.putRow(
                                                viewModel,
                                                cacheKey,
                                                resolvedRow
                                            )
                                            Log.d(
                                                "HomeViewModel",
                                                "Home catalog refresh: +${newOnlyItems.size} item(s) catalogId=${newRow.catalogId}"
                                            )
                                            HomeRefreshHelper.markRefreshed(
                                                viewModel,
                                                cacheKey
                                            )
                                        }
                                    } else if (!isDifferentCatalog || preserveLocal) {
                                        // A reordered or replaced list replaces the cache only
                                        // when the row is not the current catalog or preserveLocal
                                        // is set.
                                        CatalogCache.putRow(
                                            viewModel,
                                            cacheKey,
                                            newRow
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        CatalogCache.putRow(
                            viewModel,
                            cacheKey,
                            newRow
                        )
                    }
                } else {
                    CatalogCache.putRow(
                        viewModel,
                        cacheKey,
                        newRow
                    )
                }
                // Runs after every success, whichever branch above decided the cache contents.
                HomeRefreshHelper.markRefreshed(viewModel, cacheKey)
                synchronized(viewModel.lock) {
                    viewModel.queuedRequests.removeAll { preamble ->
                        preamble.key == cacheKey
                    }
                }

                // firstEmission limits the decrement to one even if the flow emits several
                // results, and coerceAtLeast keeps a count of 0 from going negative.
                if (!firstEmission.element) {
                    firstEmission.element = true
                    viewModel.inFlightCount = (viewModel.inFlightCount - 1).coerceAtLeast(0)
                }
                val addonId = addon.id
                val type = catalogDescriptor.apiType
                val catalogId = catalogDescriptor.id
                val items = newRow.items.size
                // Read after the decrement, so the last catalog to finish logs pending=0.
                val pending = viewModel.inFlightCount
                Log.d(
                    "HomeViewModel",
                    "Home catalog loaded addonId=$addonId type=$type catalogId=$catalogId items=$items pending=$pending"
                )
                if (viewModel.inFlightCount == 0) {
                    viewModel.isRestoringState = false
                }
                // Restarts the content job unless loads are still in flight while a restore is
                // pending: pending 2 with hasPendingRestore waits, and pending 0 always restarts.
                if (!(pending != 0 && viewModel.hasPendingRestore)) {
                    viewModel.restartContentJob()
                }
            }
            is CatalogResult.Error -> {
                val addonId = addon.id
                val type = catalogDescriptor.apiType
                val catalogId = catalogDescriptor.id
                val code = result.code
                val message = result.message
                // Built the same way as the success key, so a failed catalog also leaves the
                // queue; the cache itself is left untouched.
                val errorCacheKey = CatalogCache.key(
                    viewModelTag = viewModel,
                    addonId = addonId,
                    type = type,
                    catalogId = catalogId
                )
                synchronized(viewModel.lock) {
                    viewModel.queuedRequests.removeAll { it.key == errorCacheKey }
                }

                if (!firstEmission.element) {
                    firstEmission.element = true
                    viewModel.inFlightCount = (viewModel.inFlightCount - 1).coerceAtLeast(0)
                }
                Log.w(
                    "HomeViewModel",
                    "Home catalog failed addonId=$addonId type=$type catalogId=$catalogId code=$code message=$message"
                )
                if (viewModel.inFlightCount == 0) {
                    viewModel.isRestoringState = false
                }
                // The same test as the success branch, written the other way round.
                if (viewModel.inFlightCount == 0 || !viewModel.hasPendingRestore) {
                    viewModel.restartContentJob()
                }
            }
            is CatalogResult.Idle -> {}
        }
    }
}
