/*
 * Tracks one node's window bounds in an Area shared through state.areas, and records its drawing
 * into a reusable layer. onAttach registers the area and calls invalidateNode, which uses
 * notifyNode to reset position and size to the NaN sentinel. updateAreaBounds fills them in again
 * only while the size is unset, and onEvent overwrites them on each layout event. Every draw ends
 * by launching invalidateNode, so the reset-then-refill cycle repeats. onDetach hands the layer
 * back to the graphics context and unregisters the area.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Reports a node's on-screen bounds to an [AreaRegistry] and records its
 * drawn content into a pooled layer.
 */
class AreaTrackerNode(
    var state: AreaRegistry
) : BaseModifierNode(),
    ObjectPoolHolder,
    EventHandler,
    SourceProvider,
    h02,
    TraversalNode,
    AreaBoundsListener {

    var job: Job? = null
    /**
     * The same instance stays in state.areas while the node is attached, and its progress starts
     * at 0.
     */
    val area = Area().apply { progress.snapTo(0f) }

    override fun onEvent(coordinates: LayoutWrapper) {
        // A detached node keeps the cleared sentinel values instead of taking new bounds.
        if (!isAttached) return

        // Converting local offset 0 to window space gives the node's top-left corner in the
        // window.
        val localOffset = coordinates.localToWindow(0L)
        area.position.value = PositionOffset(localOffset)

        val packedSize = BackdropCache.packSize(coordinates.size)
        area.size.value = SizeValue(packedSize)

        area.windowId = BackdropCache.readLocal(this@AreaTrackerNode, LocalView).windowId
    }

    override fun shouldInvalidate() = false

    override fun invalidateNode() {
        notifyNode { reset() }
    }

    override fun onAttach() {
        state.areas.add(area)

        // Walk the context wrappers down to the owning context, if any
        var context: Context = BackdropCache.readLocal(this@AreaTrackerNode, LocalContext)
        // Unwraps until it finds a DependencyInjector or reaches a context that is not a
        // ContextWrapper, in which case owner is null and nothing is launched.
        while (context !is DependencyInjector && context is ContextWrapper) {
            context = context.baseContext
        }
        val owner = context as? DependencyInjector

        if (owner != null) {
            coroutineScope.launch {
                owner.events(this@AreaTrackerNode)
            }
        }

        // Clears position and size so that the next updateAreaBounds call fills them in.
        invalidateNode()
    }

    override fun onDetach() {
        area.apply {
            // Packed pair of NaN halves: no position / size
            position.value = PositionOffset(9205357640488583168L)
            size.value = SizeValue(9205357640488583168L)
            drawing = false

            // The layer is released and pooled is set to null, so a later draw acquires a new one.
            pooledObject()?.also {
                BackdropCache.readLocal(this@AreaTrackerNode, androidx.compose.ui.platform.LocalGraphicsContext).release(
                    it
                )
            }
            pooled.value = null
        }
        state.areas.remove(area)
    }

    /**
     * Uses the same sentinel as onDetach but keeps the pooled layer and the registration.
     */
    override fun reset() {
        area.apply {
            position.value = PositionOffset(9205357640488583168L)
            size.value = SizeValue(9205357640488583168L)
            drawing = false
        }
    }

    fun launchUpdate(): Job {
        // Invalidation is launched in a coroutine rather than run inline from draw.
        return coroutineScope.launch {
            invalidateNode()
        }
    }

    override fun updateAreaBounds(coordinates: Coordinator) {
        // Bounds are updated without recording snapshot reads
        val snapshot = a67.C()
        val readObserver = snapshot?.readObserver
        val previous = a67.L(snapshot)
        try {
            area.apply {
                // The mask clears the sign bit of both halves, so a negated NaN pair also counts
                // as unset. Bounds are written only once after each reset.
                if (sizeBits().and(0x7fffffff7fffffffL) == 9205357640488583168L && isAttached) {
                    val localOffset = coordinates.localToWindow(0L)
                    position.value = PositionOffset(localOffset)

                    val packedSize = BackdropCache.packSize(coordinates.size)
                    size.value = SizeValue(packedSize)

                    windowId = BackdropCache.readLocal(this@AreaTrackerNode, LocalView).windowId
                }
            }
        } finally {
            // Restores the previous snapshot and read observer even if the update throws.
            a67.a0(snapshot, previous, readObserver)
        }
    }

    override fun getSource() = SourceType.Source

    override fun draw(content: uh3) {
        val cache = content.drawScope

        area.apply {
            try {
                this.drawing = true

                if (isAttached) {
                    val widthPx = SizeValue.widthOf(cache.size).roundToInt()
                    // A width such as 0.4 rounds to 0, so the content is drawn directly without a
                    // layer.
                    if (widthPx < 1) {
                        runIgnoringLayoutErrors(content)
                    } else {
                        val pool =
                            BackdropCache.readLocal(this@AreaTrackerNode, androidx.compose.ui.platform.LocalGraphicsContext)

                        // Reuses the current layer unless it is stale. A newly acquired layer is
                        // stored in pooled so that onDetach can release it.
                        val layer = pooledObject().let { existing ->
                            if (existing != null && !existing.stale) existing else pool.acquire()
                                .also { pooled.value = it }
                        }

                        val contentAction = RecordingAction(content, layer)
                        // The content is recorded into the layer at the draw size and then the
                        // layer itself is drawn.
                        content.recordDraw(
                            layer,
                            BackdropCache.sizeAsOrigin(cache.size),
                            contentAction
                        )

                        content.drawPooled(layer)
                    }
                }
            } finally {
                // Runs even if drawing throws, so the flag never stays set and the next update is
                // still scheduled.
                this.drawing = false
                launchUpdate()
            }
        }
    }
}
