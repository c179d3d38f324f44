/*
 * Runs one of two coroutine jobs, chosen by variant. Variant 0 runs only when both the enabled
 * flag and gate are true: it waits a second, then reports simulated progress to sink every 100 ms
 * until the scope is cancelled. Any other variant collects the session's state flow into a
 * TorrentStateCollector. The nullable fields each branch reads must be non-null.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

class ImageLoadProgressLambda(
        private val variant: Int,
        private val session: PlaybackSession?,
        private val gate: Boolean,
        private val enabled: n45<Boolean>?,
        private val sink: n45<((Int) -> Unit)>?,
        private val context: Context?,
        private val elapsed: Long,
        private val deferred: CompletableDeferred<Any?>?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                if (!enabled!!.value || !gate) return
                delay(1_000)
                var simulatedProgress = 1_000L
                while (scope.isActive) {
                    // The counter starts at 1,000, so the first ten ticks report 50, and from
                    // 2,000 on every tick reports 100.
                    sink!!.value.invoke(if (simulatedProgress >= 2_000L) 100 else 50)
                    delay(100)
                    simulatedProgress += 100
                }
            }

            else ->
                    session!!.stateSource.state.collectLatest(
                        TorrentStateCollector(session, gate, context!!, elapsed, deferred!!)
                    )
        }
    }
}
