/*
 * One class with two jobs, chosen by the constructor used: mode 0 writes an item list to a
 * CwEnrichmentCache, and mode 1 collects a flow of the guard's epoch into a
 * CwEnrichCacheCollector. The generic fields hold different things per mode, so each branch's
 * casts depend on the constructor that set mode.
 */
package unnamed

import android.util.Log

public class CwEnrichCacheWriter private constructor(
    private val mode: Int,
    private val force: Boolean,
    private val payload: Any?,
    private val owner: Any?,
    private val guard: Any?,
    private val target: Any?,
    private val state: Int,
    private val extra: Any?
) {
    public constructor(items: List<*>, force: Boolean, cache: CwEnrichmentCache)
            : this(0, force, items, cache, null, null, 0, null)

    public constructor(
        force: Boolean, epochState: MutableState2<Any?>,
        row: CatalogRow2, sync: CatalogSync, index: Int, density: ScreenDensity, holder: StateHolder<Any?>
    ) : this(1, force, holder, sync, epochState, row, index, density)

    public suspend fun run() {
        when (mode) {
            0 -> writeCache()
            else -> collectState()
        }
    }

    private suspend fun writeCache() {
        val items = payload as List<*>
        val cache = owner as CwEnrichmentCache
        // Lists with equal elements in the same order give the same hash, so an unforced write of
        // unchanged items is skipped.
        val dataHash = items.hashCode()
        if (!force) {
            if (dataHash == cache.lastHash) return
            val now = System.currentTimeMillis()
            // Throttle writes to at most one per second
            if (now - cache.lastWriteTime < 1000L) return
        }
        val mutex = cache.mutex
        mutex.lock()
        try {
            val output = CwEnrichmentCache.cacheFile(cache)
            val json = cache.serializer.toJson(items)
            CwEnrichmentCache.writeFile(cache, output, json)
            cache.lastWriteTime = System.currentTimeMillis()
            cache.lastHash = dataHash
            // The revision is bumped only after the file write succeeds, because an exception
            // jumps to the catch and skips it.
            cache.revision.value = (cache.revision.value as Number).toInt() + 1
        } catch (e: Exception) {
            Log.w("CwEnrichCache", "Failed to write in-progress cache: ${e.message}")
        } finally {
            // Unlocking in finally keeps a failed write from leaving the mutex held for later
            // writers.
            mutex.unlock()
        }
    }

    private suspend fun collectState() {
        // In mode 1, an instance built with force false does nothing.
        if (!force) return
        val epoch = ComposeUiUtils.asFlow(
            {
                guard as MutableState2<Any?>
                guard.epoch
            }
        )
        epoch.collect(
            CwEnrichCacheCollector(
                target as CatalogRow2, owner as CatalogSync,
                state, extra as ScreenDensity, payload as StateHolder<Any?>
            )
        )
    }
}
