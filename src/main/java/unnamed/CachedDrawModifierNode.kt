/*
 * Caches what a draw-building block produces: the first draw after an invalidation runs onDraw on
 * the shared drawCache while observing state reads, and later draws replay the stored result until
 * attach, reset, layout, measure or an observed-state change invalidates it.
 */
package unnamed

import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.node.DrawModifierNode

class CachedDrawModifierNode(
    val drawCache: DrawCacheScope,
    var onDraw: DrawCacheScope.() -> DrawResult,
) : ModifierNode(), ObserverNode, DrawCacheParams, DrawModifierNode {
    var cacheValid = false

    var drawResult: CacheHandle? = null

    init {
        drawCache.owner = this
        // The instance is not kept.
        InvalidationCallback(this, 3)
    }

    override fun onObservedReadsChanged() {
        invalidateDrawCache()
    }

    override fun onAttach() {
        invalidateDrawCache()
    }

    override fun onMeasureResultChanged() {
        invalidateDrawCache()
    }

    override fun onLayoutChange() {
        invalidateDrawCache()
    }

    override val size: Long
        get() = toSize(requireCoordinator(4).size)

    override val density: Density
        get() = requireLayoutNode().density

    override val layoutDirection: LayoutDirection
        get() = requireLayoutNode().layoutDirection

    override fun ContentDrawScope.draw() {
        if (!cacheValid) {
            // Cleared first so that the check below can tell whether onDraw actually stored a
            // result during this pass.
            drawCache.cacheParams = null
            // Reads made by onDraw are recorded, so a later change to any of them calls
            // onObservedReadsChanged and rebuilds the cache.
            this@CachedDrawModifierNode.observeReads {
                drawCache.onDraw()
            }
            check(drawCache.cacheParams != null) {
                "DrawResult not defined, did you forget to call onDraw?"
            }
            cacheValid = true
        }

        val drawResult = drawCache.cacheParams!!
        drawResult.block(this)
    }

    override fun onDetach() {
        drawResult?.dispose()
    }

    override fun onReset() {
        invalidateDrawCache()
    }

    /**
     * Marks the cache stale and requests a redraw, so the next draw pass reruns onDraw before
     * drawing.
     */
    fun invalidateDrawCache() {
        drawResult?.dispose()
        cacheValid = false
        drawCache.cacheParams = null

        invalidateDraw()
    }
}
