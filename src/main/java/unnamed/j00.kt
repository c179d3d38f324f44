package unnamed

import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A held step button: while it stays pressed and enabled, after [FIRST_REPEAT_MS] the hold callback runs again every
 * [REPEAT_MS] with the repeat count (1, 2, ...); the effect restarts when the press or the enabled flag changes.
 */
@Suppress("UNCHECKED_CAST")
class j00(
    private val enabled: Boolean, private val pressed: State<*>, private val onHold: State<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled || pressed.value != true) return
        delay(FIRST_REPEAT_MS)
        var count = 1
        while (pressed.value == true) {
            (onHold.value as (Any?) -> Unit)(count++)
            delay(REPEAT_MS)
        }
    }

    private companion object {
        const val FIRST_REPEAT_MS = 400L
        const val REPEAT_MS = 80L
    }
}
