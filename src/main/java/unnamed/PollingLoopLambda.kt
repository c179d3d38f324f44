/*
 * A suspending block, chosen by variant, that waits a number of frames on the frame clock of the
 * current coroutine context and then calls requester.a(). Variant 1 needs state.value to be true,
 * variant 2 needs a CollectionFolder, and any other non-zero variant needs a Collection. These
 * three wait three frames and swallow any Exception. Variant 0 waits two frames and clears state
 * when requester.a() returns true.
 */
package unnamed

import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

class PollingLoopLambda(
    val variant: Int,
    val requester: tg2,
    val state: n45<Any?>,
) : suspend (CoroutineScope) -> Unit {
    // Each variant waits a few frames, then calls requester.a()
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        // Variant 1 goes to the Boolean branch and variant 2 to the CollectionFolder branch. Any
        // other non-zero value, for example 5, takes the Collection branch. Only 0 falls through
        // to the two-frame loop at the end.
        if (variant != 1) {
            if (variant != 2) {
                if (variant != 0) {
                    // A null value ends the call before any frame is awaited; a non-null value of
                    // another type throws ClassCastException.
                    state.value as Collection?
                        ?: return
                    var frame = 0
                    val tag = 19
                    while (frame < 3) {
                        FrameClocks.of(coroutineContext)
                            .withFrameNanos(
                                ListKeyFactory(
                                    tag,
                                ),
                            )
                        frame++
                    }
                    // Exceptions from requester.a() are dropped, so this branch still returns
                    // normally.
                    try {
                        requester.a()
                    } catch (_: Exception) {
                    }
                    return
                }
            } else {
                state.value as CollectionFolder?
                    ?: return
                var frame = 0
                val tag = 14
                while (frame < 3) {
                    FrameClocks.of(
                        coroutineContext,
                    )
                        .withFrameNanos(ListKeyFactory(
                            tag,
                        ))
                    frame++
                }
                try {
                    requester.a()
                } catch (_: Exception) {
                }
                return
            }
        } else {
            val value = state.value
            // A null state fails the cast and throws instead of returning.
            if (!(value as Boolean)) return
            var frame = 0
            val tag =
                9
            while (frame < 3) {
                FrameClocks.of(
                    coroutineContext,
                )
                    .withFrameNanos(ListKeyFactory(
                        tag,
                    ))
                frame++
            }
            try {
                requester.a()
            } catch (_: Exception) {
            }
            return
        }
        // This path is reached only with variant 0, has no state precondition, and has no try, so
        // an exception from requester.a() propagates.
        var frame = 0
        val frameCount = 2
        while (frame < frameCount) {
            FrameClocks.of(
                coroutineContext,
            )
                .withFrameNanos(ProgressTracker(
                    19,
                ))
            frame++
        }
        // Only a true result resets state, so a false result leaves the value in place.
        if (requester.a()) {
            state.value = null
        }
    }
}
