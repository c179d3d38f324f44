package unnamed

import androidx.compose.runtime.Composer

/** Shared pieces of the composables: grouped strings and the node's key hash step. */
object kb2 {
    @JvmStatic
    fun f(group: Composer, key: Int, id: Int, composer: Composer, isNode: Boolean): String = lq0.j(group, key, id, composer, isNode)

    @JvmStatic
    fun o(keyHash: Int, composer: Composer, setKeyHash: Function2<*, *, *>, updater: Composer, block: Function1<*, *>) =
        lq0.u(keyHash, composer, setKeyHash, updater, block)
}
