/*
 * Reads the continue-watching enrichment cache files, one of in-progress items and one of next-up
 * items, into lists. Each read holds the cache's shared mutex, so it never overlaps other code
 * holding that lock. A missing file, null parse result or any exception gives an empty list, and
 * exceptions are also logged.
 */
package unnamed

import android.util.Log

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.sync.withLock

class ContinueWatchingSnapshotReader(
    private val enrichmentCache: ContinueWatchingEnrichmentCache
) {
    suspend fun read(): List<Any?> = enrichmentCache.mutex.withLock {
            try {
                val file = enrichmentCache.inProgressFile()
                // No file yet means nothing cached, so the read leaves the lock block with an
                // empty list.
                if (!file.exists()) return@withLock emptyList()
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // CachedInProgressItem objects rather than untyped maps.
                enrichmentCache.gson.fromJson<List<CachedInProgressItem>>(
                    file.readText(),
                    object : TypeToken<List<CachedInProgressItem>>() {}.type
                ) ?: emptyList()
            } catch (e: Exception) {
                Log.w("CwEnrichCache", "Failed to read in-progress cache: " + e.message)
                emptyList()
            }
        }

    suspend fun readNextUp(): List<Any?> = enrichmentCache.mutex.withLock {
            try {
                val file = enrichmentCache.nextUpFile()
                if (!file.exists()) return@withLock emptyList()
                enrichmentCache.gson.fromJson<List<CachedNextUpItem>>(
                    file.readText(),
                    object : TypeToken<List<CachedNextUpItem>>() {}.type
                ) ?: emptyList()
            } catch (e: Exception) {
                Log.w("CwEnrichCache", "Failed to read next-up cache: " + e.message)
                emptyList()
            }
        }
}
