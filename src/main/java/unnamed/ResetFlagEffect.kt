package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Kind 2: the first BACK of the two-step exit arms the flag; it disarms again after the window in
 * which a second BACK leaves the app.
 */
class ResetFlagEffect(
    private val flagState: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (flagState.value == true) {
            delay(EXIT_WINDOW_MS)
            flagState.value = false
        }
    }

    private companion object {
        const val EXIT_WINDOW_MS = 2_000L
    }
}
