package unnamed

/**
 * The memory that stream buffers and caches may use outside TV mode, from the app's heap: half of it is the base
 * budget, and one stream's cache is at most a quarter of that (128 MB at most, the largest cache size offered).
 */
object AddonUtilsKt {
    class MemoryLimits(val baseMemoryMb: Int, val maxCacheMb: Int)

    fun memoryLimits(): MemoryLimits {
        val baseMb = (Runtime.getRuntime().maxMemory() / (1024L * 1024L) / 2).toInt().coerceAtLeast(50)
        return MemoryLimits(baseMb, (baseMb / 4).coerceIn(1, 128))
    }

    /** The largest per-stream cache that leaves [capMb] room for [streams] streams' caches plus two (at least 1 MB). */
    fun maxCacheMbFor(capMb: Int, streams: Int): Int = (capMb / (streams + 2)).coerceIn(1, memoryLimits().maxCacheMb)

    /** What the first stream's buffer may use: the limit less the caches' reserve, when the cache is on (25 MB at least). */
    fun effectiveMemoryMb(limitMb: Int, streams: Int, cacheMbPerStream: Int, cacheEnabled: Boolean): Int =
        if (cacheEnabled) (limitMb - (streams + 2) * cacheMbPerStream).coerceAtLeast(25) else limitMb
}
