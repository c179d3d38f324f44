/*
 * Holds SuspendAction entries in an ItemVector; runAll invokes each one in stored order, each with
 * a new ActionLambda built from c.
 */
package unnamed

class SuspendActionList {
    private val actions = ItemVector<SuspendAction>(arrayOfNulls(16))

    suspend fun runAll(c: Bounds? = null) {
        val content = actions.content
        val size = actions.size
        for (i in 0 until size) {
            invoke(content[i] as SuspendAction, ActionLambda(c, 3))
        }
    }
}
