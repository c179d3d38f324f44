package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/** The runtime's node Updater, called with the composer that it wraps. */
@Suppress("UNCHECKED_CAST")
object NodeUpdater {
    @JvmStatic
    fun set(composer: Composer, value: Any?, block: Function2<*, *, *>) =
        Updater<Any>(composer).set(value, block as Any.(Any?) -> Unit)

    // The three-argument update takes the place of set in the layout sequence.
    @JvmStatic
    fun update(composer: Composer, value: Any?, block: Function2<*, *, *>) = set(composer, value, block)

    @JvmStatic
    fun reconcile(composer: Composer, block: Function1<*, *>) = Updater<Any>(composer).reconcile(block as Any.() -> Unit)
    @JvmStatic
    fun update(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    @JvmStatic
    fun applyKeyHash(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    @JvmStatic
    fun applyCheck(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    @JvmStatic
    fun applyAction(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    @JvmStatic
    fun runUpdate(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)
    @JvmStatic
    fun run(composer: Composer, block: Function1<*, *>) = reconcile(composer, block)

    // A node's compound key hash, then the update block that follows it in the layout sequence.
    @JvmStatic
    fun setKeyHash(keyHash: Int, composer: Composer, setKeyHash: Function2<*, *, *>, updater: Composer, block: Function1<*, *>) {
        set(composer, keyHash, setKeyHash)
        reconcile(updater, block)
    }
}
