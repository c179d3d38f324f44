/*
 * Acts as a one-argument callback whose behaviour is picked by `kind`, so one class can serve
 * several call sites against the same `AddonService`. Kinds 0 and any unlisted value return a
 * `DisposableHandle2` built on the owner. Kind 1 compares a `PendingAddonChange` with the owner's
 * current addons, catalogs and collections, then stores the differences as a `CatalogSyncSnapshot`
 * in `_uiState`. Kinds 2 to 5 block the calling thread on the owner's suspending TMDB or Trakt
 * metadata and search calls and return their results.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.server.PendingAddonChange
import com.sysalin.tv.core.server.TmdbSourceMetadataInfo
import com.sysalin.tv.core.server.TmdbSourceMetadataRequest
import com.sysalin.tv.core.server.TmdbSourceSearchRequest
import com.sysalin.tv.core.server.TraktSourceMetadataInfo
import com.sysalin.tv.core.server.TraktSourceMetadataRequest
import com.sysalin.tv.core.server.TraktSourceSearchRequest
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Handles DisposableEffect setup, pending addon changes and TMDB/Trakt source requests, chosen by [kind]. */
class RepositoryActionHandler(val owner: AddonService, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 and the `else` branch differ only in the integer passed to
                // `DisposableHandle2`.
                return DisposableHandle2(owner, 0)
            }
            1 -> {
                val change = p0 as PendingAddonChange
                with(owner) {
            // Both the installed and the proposed URLs pass through `normalizeUrl`, so set
            // membership compares normalized forms rather than raw strings.
            var installedUrls = _uiState.value.addons.map { AddonService.normalizeUrl(it.baseUrl) }.toSet()
            var proposedUrlSet = (change.proposedUrls).map { AddonService.normalizeUrl(it) }.toSet()
            val catalogRows = AddonService.sortAddons(_uiState.value.addons.enabledAddons(), sortMode, sortOrder)
            val knownOrderKeys = (catalogRows.map { it.key }.toSet() + (collections).map { "collection_${it.id}" }.toSet())
            val catalogLabels = (catalogRows).associateBy({ it.disableKey }, { "${it.catalogName} • ${it.addonName}" })
            var newUrls = (change.proposedUrls).filterNot { AddonService.normalizeUrl(it) in installedUrls }
            var removedUrls = (_uiState.value.addons).map { it.baseUrl }.filterNot { AddonService.normalizeUrl(it) in proposedUrlSet }
            // An empty proposal keeps the current order. Otherwise unknown keys are dropped and
            // duplicates keep their first position, e.g. ["a","x","a","b"] with known {a,b}
            // becomes ["a","b"].
            var catalogOrder = if (change.proposedCatalogOrderKeys.isEmpty()) catalogRows.map { it.key } else change.proposedCatalogOrderKeys.asSequence().filter { it in knownOrderKeys }.distinct().toList()
            var currentlyDisabled = catalogRows.filter { it.isDisabled }.map { it.disableKey }.toSet()
            // An empty proposal keeps the current disabled set. Otherwise only keys that have a
            // label in `catalogLabels` are kept.
            var proposedDisabled = if (change.proposedDisabledCatalogKeys.isEmpty()) currentlyDisabled.toList() else change.proposedDisabledCatalogKeys.asSequence().filter { it in catalogLabels }.distinct().toList()
            var proposedDisabledSet = proposedDisabled.toSet()
            // Keys are mapped to "catalog • addon" labels. For example, current {k1} and proposed
            // {k2} give added [label(k2)] and removed [label(k1)].
            var disabledAdded = (proposedDisabledSet - currentlyDisabled).mapNotNull { catalogLabels[it] }
            var disabledRemoved = (currentlyDisabled - proposedDisabledSet).mapNotNull { catalogLabels[it] }
            // List equality makes a pure reorder of the same keys count as a change.
            val orderChanged = catalogOrder != catalogRows.map { it.key }
            val addonNamesByUrl = (_uiState.value.addons).associateBy({ AddonService.normalizeUrl(it.baseUrl) }, { it.displayName })
            val collectionsJson = change.proposedCollectionsJson
            // A missing payload or a parse exception both yield a count of 0.
            val collectionsCount = if (collectionsJson == null) 0 else try { collectionsStore.parseCollectionsJson(collectionsJson).size } catch (e: Exception) { 0 }
            _uiState.update { it.copy(catalogSync = CatalogSyncSnapshot(pendingId = change.id, proposedUrls = change.proposedUrls, proposedCatalogOrderKeys = catalogOrder, proposedDisabledCatalogKeys = proposedDisabled, newUrlsToFetch = newUrls, reEnabledUrlsToFetch = removedUrls, orderChanged = orderChanged, disabledCatalogsAdded = disabledAdded, disabledCatalogsRemoved = disabledRemoved, availableCatalogLabelsByKey = catalogLabels, availableAddonNamesByUrl = removedUrls.associateWith { url -> addonNamesByUrl[AddonService.normalizeUrl(url)] ?: url }, hasCollectionsInPayload = collectionsJson != null, proposedCollectionsJson = collectionsJson, proposedCollectionsCount = collectionsCount, proposedDisabledCollectionKeys = change.proposedDisabledCollectionKeys, proposedFollowAddonsOrder = change.proposedFollowAddonsOrder, isApplying = false)) }
            // The fetch is launched on `viewModelScope` only when there are new URLs, and `invoke`
            // returns without waiting for it.
            if (newUrls.isNotEmpty()) {
                viewModelScope.launch { fetchProposedAddons(newUrls, change) }
            }
            Unit
        
                }
            }
            2 -> {
                val request = p0 as TmdbSourceMetadataRequest
                // `valueOf` is matched against the upper-cased source type. An unknown type
                // becomes null and skips the call, while `runBlocking` holds the caller's thread
                // until the metadata arrives.
                with(owner) {
            (try { TmdbCollectionSourceType.valueOf(request.sourceType.uppercase()) } catch (e: Throwable) { null })?.let { type -> runBlocking<TmdbSourceMetadataInfo?> { getMetadataInfo(type, request) } }
        
                }
            }
            3 -> {
                val request = p0 as TmdbSourceSearchRequest
                with(owner) {
            // An unknown source type returns an empty list instead of searching.
            val type = (try { TmdbCollectionSourceType.valueOf(request.sourceType.uppercase()) } catch (e: Throwable) { null }) ?: return emptyList<Any?>()
            runBlocking { searchCandidates(type, request) }
        
                }
            }
            4 -> {
                val request = p0 as TraktSourceMetadataRequest
                with(owner) {
            // Trakt requests need no type parsing, but the call still blocks the caller's thread.
            runBlocking<TraktSourceMetadataInfo?> { getMetadataInfo(request) }
        
                }
            }
            5 -> {
                val request = p0 as TraktSourceSearchRequest
                with(owner) {
            runBlocking { searchCandidates(request) }
        
                }
            }
            else -> {
                return DisposableHandle2(owner, 1)
            }
        }
    }
}
