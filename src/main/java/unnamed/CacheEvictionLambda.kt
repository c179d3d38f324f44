/*
 * When invoked with shouldEvict set, removes key from cacheHolder.a.d while synchronized on
 * cacheHolder.a.c; otherwise does nothing.
 */
package unnamed

internal class CacheEvictionLambda(
    val shouldEvict: Boolean,
    val cacheHolder: fa7,
    val key: String
) : () -> Unit {
    override fun invoke() {
        if (shouldEvict) {
            val registry = cacheHolder.a
            synchronized(registry.c) {
                registry.d.remove(key)
            }
        }
    }
}
