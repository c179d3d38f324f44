package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/** The runtime's node Updater, called with the composer that it wraps. */
@Suppress("UNCHECKED_CAST")
object NodeUpdater {
    fun set(composer: Composer, value: Any?, block: Function2<*, *, *>) =
        Updater<Any>(composer).set(value, block as Any.(Any?) -> Unit)

    // The three-argument update takes the place of set in the layout sequence.
    fun update(composer: Composer, value: Any?, block: Function2<*, *, *>) = set(composer, value, block)

    fun reconcile(composer: Composer, block: Function1<*, *>) = Updater<Any>(composer).reconcile(block as Any.() -> Unit)
    fun update(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    fun applyKeyHash(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    fun applyCheck(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    fun applyAction(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    fun runUpdate(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    fun run(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
}
