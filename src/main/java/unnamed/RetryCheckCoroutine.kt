/*
 * One class covers three suspend blocks. Each constructor fixes kind and fills only the fields its
 * branch reads, leaving the rest null. The !! dereferences in invoke hold only because the
 * matching constructor set those fields.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.coroutineContext

/**
 * Suspend block with three variants chosen by [kind]: scroll the list close to [index]
 * and request focus, request focus after two frames unless the owner or either flag
 * blocks it, or run [StreamPlayer.fetch] while holding the player's mutex for [index].
 */
internal class RetryCheckCoroutine private constructor(
    private val kind: Int,
    private val ctx0: CarouselState2?,
    private val ctx1: FocusTarget?,
    private val ctx2: CallCancellableContinuation?,
    private val ctx3: MutableValue<Boolean>?,
    private val ctx4: MutableValue<Boolean>?,
    private val ctx6: StreamPlayer?,
    private val ctx7: Collection<Any?>?,
    private val index: Int,
) {
    constructor(ctx0: CarouselState2, index: Int, ctx1: FocusTarget) :
        this(0, ctx0, ctx1, null, null, null, null, null, index)

    constructor(
        ctx2: CallCancellableContinuation,
        ctx3: MutableValue<Boolean>,
        ctx4: MutableValue<Boolean>,
        ctx1: FocusTarget,
    ) : this(1, null, ctx1, ctx2, ctx3, ctx4, null, null, 0)

    constructor(ctx6: StreamPlayer, index: Int, ctx7: Collection<Any?>) :
        this(2, null, null, null, null, null, ctx6, ctx7, index)

    /**
     * Kinds 0 and 1 return Unit. Any other kind returns whatever fetch returns.
     */
    suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            val cs = ctx0!!
            val focus = ctx1!!
            // runCatching swallows any failure, including cancellation, so this branch still
            // returns Unit.
            runCatching {
                // Targets two items before index. For example, index 5 scrolls to 3, and index 1
                // clamps to 0.
                cs.scrollToIndex((index - 2).coerceAtLeast(0), 0)
                delay(32L)
                focus.requestFocus()
            }
            kotlin.Unit
        }
        1 -> {
            val cont = ctx2!!
            // The flags are read once, before the frame waits. A change during the waits does not
            // stop the focus request.
            if (!cont.isCancelled) {
                if (!ctx3!!.value && !ctx4!!.value) {
                    // Waits for two frames from the frame clock found in the current coroutine
                    // context.
                    repeat(2) {
                        FrameClocks.of(coroutineContext).withFrame(FrameCallback(9))
                    }
                    runCatching { ctx1!!.requestFocus() }
                }
            }
            kotlin.Unit
        }
        else -> {
            val player = ctx6!!
            val mutex: Mutex = StreamPlayer.mutexFor(player, index)
            val items = ctx7!!
            // Suspends until the mutex from mutexFor is free. The finally block unlocks it even
            // when fetch throws.
            mutex.lock(null)
            try {
                player.fetch(index, items)
            } finally {
                mutex.unlock(null)
            }
        }
    }
}
