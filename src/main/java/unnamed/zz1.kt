package unnamed

import androidx.compose.runtime.Composer

/** Shared pieces of the composables under another name (lq0 holds them): node key hash updates and grouped strings. */
object zz1 {
    // The key hash set on the node, then the node step that follows it.
    @JvmStatic
    fun r(keyHash: Int, composer: Composer, setKeyHash: Function2<*, *, *>, updater: Composer, block: Function1<*, *>) =
        lq0.u(keyHash, composer, setKeyHash, updater, block)

    // A string resource read in its own replace group.
    @JvmStatic
    fun g(group: Composer, key: Int, id: Int, composer: Composer, isNode: Boolean): String = lq0.j(group, key, id, composer, isNode)
}
