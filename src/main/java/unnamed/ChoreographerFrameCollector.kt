/*
 * A suspend function object that ignores its argument and returns the calling thread's
 * Choreographer for id 0, and Unit for any other id.
 */
package unnamed

import android.view.Choreographer

class ChoreographerFrameCollector(
    private val id: Int
) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(p1: Any?): Any{
        return when (id) {
            0 -> {
                Choreographer.getInstance()
            }
            else -> Unit
        }
    }
}
