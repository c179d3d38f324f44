/*
 * Calls source.execute(); both kind values make the same call.
 */
package unnamed

class SuspendTaskLambda3(
    val source: SuspendTask,
    val kind: Int
) {
    suspend operator fun invoke() {
        if (kind == 0) source.execute()
        else source.execute()
    }
}
