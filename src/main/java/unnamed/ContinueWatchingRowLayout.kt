package unnamed

import java.util.Collections

/** State that the continue-watching row keeps across compositions. */
object ContinueWatchingRowLayout {
    /** User keys whose reset has already been taken. */
    val consumedKeys: MutableSet<String> = Collections.synchronizedSet(HashSet())
}
