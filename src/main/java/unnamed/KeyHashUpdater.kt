package unnamed

import androidx.compose.runtime.Composer

/** Layout's key-hash step when the slot differs: the hash is remembered, then set on the node. */
object KeyHashUpdater {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun update(remembered: Int, composer: Composer, keyHash: Int, setKeyHash: Function2<*, *, *>) {
        composer.updateRememberedValue(remembered)
        composer.apply(keyHash, setKeyHash as Any.(Int) -> Unit)
    }
}
