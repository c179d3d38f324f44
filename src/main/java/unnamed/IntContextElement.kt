/*
 * Carries an Int in a coroutine context and copies it into a thread-local whenever a coroutine
 * using this element runs on a thread. updateThreadContext installs the value and returns the
 * previous one, and restoreThreadContext puts that value back or clears the slot.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class IntContextElement(val value: Int) : AbstractCoroutineContextElement(Key), ThreadContextElement<Int?> {
    override fun updateThreadContext(context: CoroutineContext): Int? {
        val previous = threadLocal.get()
        threadLocal.set(value)
        return previous
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: Int?) {
        if (oldState == null) {
            threadLocal.remove()
        } else {
            threadLocal.set(oldState)
        }
    }

    companion object Key : CoroutineContext.Key<IntContextElement> {
        // Holds the value of the element active on the current thread.
        val threadLocal = ThreadLocal<Int>()
    }
}
