package unnamed

import androidx.compose.runtime.Composer

/** Layout's key-hash step when the slot differs: the hash is remembered, then set on the node. */
object KeyHashSetter {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun apply(remembered: Int, composer: Composer, keyHash: Int, setKeyHash: Function2<*, *, *>) {
        composer.updateRememberedValue(remembered)
        composer.apply(keyHash, setKeyHash as Any.(Int) -> Unit)
    }
}
