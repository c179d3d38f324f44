package unnamed

import coil3.Extras
import coil3.request.allowHardware

/** coil's Android request keys: f allowHardware. */
object g43 {
    @JvmField val f: Extras.Key<Boolean> = Extras.Key.allowHardware
}

// Extras.Builder.set(key, value).
fun <T> Extras.Builder.a(key: Extras.Key<T>, value: T): Extras.Builder = set(key, value)
