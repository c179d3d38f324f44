package unnamed

import kotlinx.coroutines.sync.Mutex

/** Another version's stream player, which fetches the items of an index one run at a time. */
interface StreamPlayer {
    /** The mutex that guards the fetches of [index]. */
    fun mutexFor(index: Int): Mutex

    /** Fetches [items] for [index]. */
    suspend fun fetch(index: Int, items: Collection<Any?>): Any?

    companion object {
        /** The static form that the decompiled callers use. */
        fun mutexFor(player: StreamPlayer, index: Int): Mutex = player.mutexFor(index)
    }
}
