package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopedLambda(
    val completed: Boolean,
    val source: n45<Boolean>,
    val receiver: tg2,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    // Both kinds run the same body; failures of the request are ignored.
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing runs unless completed is true and source still holds false.
        if (completed && !source.value) {
            runCatching {
                receiver.a()
            }
        }
    }
}
