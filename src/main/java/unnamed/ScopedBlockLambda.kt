package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopedBlockLambda(
    val block: suspend (HandlerScope, PackedOffset) -> Unit,
    val target: HandlerScope,
    val event: InputEvent,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Both variants run the same code. The scope is unused, and the block receives the event
     * position wrapped as a PackedOffset.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val position = event.position
                block(target, PackedOffset(position))
            }
            else -> {
                val position = event.position
                block(target, PackedOffset(position))
            }
        }
    }
}
