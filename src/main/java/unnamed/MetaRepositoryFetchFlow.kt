/*
 * Emits the loading state and result of a meta lookup into a flow collector. An id that
 * AppUtils4.parseId accepts is handed to a dedicated flow, and an itemType that
 * ContentUtils.isServerUrl accepts is served by repository.getMetaFlow. Otherwise the trimmed
 * requestedAddonId and a type inferred from the id are each checked in repository.metaCache. On a
 * miss, the addon resolved from itemType picks which type to request, MetaLoading is emitted, and
 * one shared request per cache key in repository.inFlightRequests ends in MetaSuccess or
 * MetaError.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class MetaRepositoryFetchFlow(
    private val repository: AddonApi2,
    private val itemId: String,
    private val itemType: String,
    private val requestedAddonId: String
) {
    /**
     * Each branch returns after its terminal emission, so a collector sees either a delegated
     * flow, one cached MetaSuccess, or MetaLoading followed by MetaSuccess or MetaError.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(flowCollector: FlowCollector<MetaDetailsScreenKt>) {
        // Ids that parse into a dedicated form are served by their own flow
        val parsedId = AppUtils4.parseId(itemId)
        if (parsedId != null) {
            val parsedFlow = flow(
                SuspendTaskLambda(19, parsedId, repository, null)
                    as suspend FlowCollector<MetaDetailsScreenKt>.() -> Unit
            )
            flowCollector.emitAll(parsedFlow)
            return
        }
        if (ContentUtils.isServerUrl(itemType)) {
            flowCollector.emitAll(repository.getMetaFlow(requestedAddonId, itemId, null))
            return
        }
        val requestedType = requestedAddonId.trim()
        val inferredType = AddonApi2.inferType(requestedType, itemId)
        // Blank types are dropped and duplicates merged, so requested "" with inferred "movie"
        // checks only ["movie"], and equal types are checked once.
        val candidateTypes = listOf(requestedType, inferredType).filter { !it.isBlank() }.distinct()
        for (candidate in candidateTypes) {
            val cacheKey = AddonApi2.cacheKey(itemType, candidate, itemId)
            val cached = repository.metaCache[cacheKey]
            if (cached != null) {
                // A fresh hit ends the lookup. An expired entry is evicted so it is never served,
                // and the loop goes on to the next candidate type.
                if (!cached.isExpired()) {
                    flowCollector.emit(MetaSuccess(cached.meta))
                    return
                }
                repository.metaCache.remove(cacheKey)
            }
        }
        val addon: Addon? = repository.resolveAddon(itemType)
        // When the addon advertises both types, the requested type wins over the inferred one.
        val supportedType = if (addon != null) {
            when {
                AddonApi2.supportsType(addon, requestedType) -> requestedType
                AddonApi2.supportsType(addon, inferredType) -> inferredType
                else -> null
            }
        } else {
            null
        }
        // Both log branches only record why no supported type was found; the request still
        // proceeds with the requested type.
        if (supportedType == null) {
            if (addon == null) {
                Log.d(
                    "MetaRepository",
                    "Addon unresolved (not installed, disabled, or URL not matched), requesting as-is url=$itemType type=$requestedType id=$itemId"
                )
            } else {
                Log.w(
                    "MetaRepository",
                    "Addon advertises neither type, requesting as-is addonId=${addon.id} requested=$requestedType inferred=$inferredType id=$itemId"
                )
            }
        }
        val requestType = supportedType ?: requestedType
        // This key can differ from the keys checked above when the inferred type was chosen, and
        // it keys both the cache and the in-flight map.
        val cacheKey = AddonApi2.cacheKey(itemType, requestType, itemId)
        flowCollector.emit(MetaLoading)
        val metaUrl = repository.buildMetaUrl(itemType, requestType, itemId)
        // One shared request per cache key for concurrent collectors
        val inFlightRequests = repository.inFlightRequests
        var request = inFlightRequests[cacheKey]
        if (request == null) {
            request = repository.scope.async(
                block = SuspendTaskLambda(repository, metaUrl, cacheKey, requestedType, itemId, null, 18)
                    as suspend CoroutineScope.() -> Meta?
            )
            // putIfAbsent settles a race between collectors: if another request was stored first,
            // this collector awaits that one instead of its own.
            val existing = inFlightRequests.putIfAbsent(cacheKey, request)
            if (existing != null) {
                request = existing
            }
        }
        // A null result from the shared request becomes MetaError carrying a string resource
        // message.
        val meta = request.await()
        if (meta != null) {
            flowCollector.emit(MetaSuccess(meta))
        } else {
            val message = repository.context.getString(2131821993)
            flowCollector.emit(MetaError(message, null))
        }
    }
}
