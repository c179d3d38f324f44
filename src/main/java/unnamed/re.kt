package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/**
 * The idle timer of ambient mode (case 0): while [active], each interaction restarts a wait of [timeoutMs], after which
 * the slideshow shows; when not active, the slideshow is hidden.
 */
class re(
    private val index: Int, private val timeoutMs: Long, private val controller: ie,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, private val active: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!active) {
            controller.d.value = false
            return
        }
        controller.interactions.collectLatest {
            delay(timeoutMs)
            controller.show()
        }
    }
}
