/*
 * Passes the captured Long to scope.e together with a field of target: StoreEntry.b for kind 0,
 * PlaylistStore.c otherwise.
 */
package unnamed

class LongEmitLambda(
    val kind: Int,
    val value: Long,
    val target: Any
) : suspend (f45) -> Unit {
    override suspend fun invoke(scope: f45) {
        when (kind) {
            0 -> scope.e((target as StoreEntry).b, value)
            else -> scope.e((target as PlaylistStore).c, value)
        }
    }
}
