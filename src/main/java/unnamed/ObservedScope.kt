package unnamed

import androidx.collection.MutableScatterSet

/** A scope's observed objects, those of them invalidated since the last pass, and its callback. */
class ObservedScope(val onChanged: (Any?) -> Unit) {
    val observed = MutableScatterSet<Any>()
    val invalidated = MutableScatterSet<Any>()
}
