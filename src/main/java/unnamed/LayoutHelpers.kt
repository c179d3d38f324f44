/*
 * Forwards layout's key-hash step to NodeUpdater.setKeyHash with its arguments unchanged, for
 * Kotlin and Java callers.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Layout's key-hash and node steps (NodeUpdater.setKeyHash). */
object LayoutHelpers {
    @JvmStatic
    fun setKeyHashAndInit(keyHash: Int, composer: Composer, setKeyHash: Function2<*, *, *>, updater: Composer, block: Function1<*, *>) =
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block)
}
