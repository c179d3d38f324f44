package unnamed

import java.util.NoSuchElementException

// Index-based iterator over the keys or values of a SubscriptionMap, or over the
// elements of an ObjectArrayHolder. Removal goes straight to the backing store.
class CursorIterator : MutableIterator<Any?> {
    var source: Any? = null

    // kind: 0 = SubscriptionMap keys, 1 = SubscriptionMap values,
    //       2 = ObjectArrayHolder array elements
    var kind = 0

    /**
     * Fixed at construction and lowered only by remove(), so changes made to the source by any
     * other route are not seen by hasNext().
     */
    var size: Int
    var cursor = 0
    var removable = false

    constructor(size: Int) {
        this.size = size
    }

    constructor(source: ObjectArrayHolder) : this(source.size) {
        kind = 2
        this.source = source
    }

    constructor(source: SubscriptionMap, row: Int) : this(source.size) {
        kind = row
        this.source = source
    }

    override fun hasNext(): Boolean = cursor < size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val i = cursor
        val value: Any? = when (kind) {
            0 -> (source as SubscriptionMap).keyAt(i)
            1 -> (source as SubscriptionMap).valueAt(i)
            else -> (source as ObjectArrayHolder).array[i]
        }
        cursor = i + 1
        removable = true
        return value
    }

    override fun remove() {
        // Cleared after each removal, so two removals need a next() between them.
        if (!removable) throw IllegalStateException("Call next() before removing an element.")
        // Moving the cursor back to the removed index makes the element that shifts into it the
        // next one returned. Lowering size keeps hasNext() stopping at the new end.
        val i = cursor - 1
        cursor = i
        when (kind) {
            0 -> (source as SubscriptionMap).removeAt(i)
            1 -> (source as SubscriptionMap).removeAt(i)
            else -> (source as ObjectArrayHolder).removeAt(i)
        }
        size--
        removable = false
    }
}
