package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/** Marks one player instance as alive until [release]; [activeCount] counts the instances not yet released. */
class PlayerKeepAlive {
    private val released = AtomicBoolean(false)

    init {
        activeCount.incrementAndGet()
    }

    /** Only the first call counts, so releasing twice never drops another player's hold. */
    fun release() {
        if (released.compareAndSet(false, true)) activeCount.decrementAndGet()
    }

    companion object {
        @JvmField
        val activeCount = AtomicInteger(0)
    }
}

fun acquirePlayerKeepAlive(): PlayerKeepAlive = PlayerKeepAlive()
