package unnamed

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf

/** Collects changed objects and hands each scope that observed one its invalidation. */
class ChangeNotifier {
    val lock = Any()
    var notifying = false
    val scopes: MutableVector<ObservedScope> = mutableVectorOf()
    private val pending = ArrayList<Any>()

    fun notifyChanges(changes: Set<Any>) {
        synchronized(pending) { pending.addAll(changes) }
    }

    /** Moves the pending changes into the scopes that observe them; true when any scope was invalidated. */
    fun drainChanges(): Boolean {
        val changes = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        var invalidated = false
        synchronized(lock) {
            scopes.forEach { scope ->
                for (change in changes) {
                    if (scope.observed.contains(change)) {
                        scope.invalidated.add(change)
                        invalidated = true
                    }
                }
            }
        }
        return invalidated
    }
}
