package unnamed

import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Reports the startup destination of the pass that launched it. Home is reported only after the
 * next frame, so the splash covers Home until Home has drawn once.
 */
class DestinationReportEffect(
    private val destinationRef: Ref.ObjectRef<*>,
    private val startupTracker: StartupTracker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val destination = destinationRef.element as StartupDestination
        if (destination == StartupDestination.Home) {
            withFrameNanos { }
        }
        startupTracker.report(destination)
    }
}
