package unnamed

import java.util.concurrent.ConcurrentHashMap

/** New maps that many coroutines may change at once. */
object MapFactory {
    fun <K, V> newMap(): MutableMap<K, V> = ConcurrentHashMap()
}
