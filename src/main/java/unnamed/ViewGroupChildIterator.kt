/*
 * Walks a ViewGroup's children by index. remove steps the index back before removing, so the child
 * that shifts into the freed slot is the next one returned.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewGroupChildIterator(val viewGroup: ViewGroup) : MutableIterator<View> {
    var index: Int = 0

    override fun hasNext(): Boolean {
        return index < viewGroup.childCount
    }

    override fun next(): View {
        val position = index++
        return viewGroup.getChildAt(position) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        val position = --index
        viewGroup.removeViewAt(position)
    }
}
