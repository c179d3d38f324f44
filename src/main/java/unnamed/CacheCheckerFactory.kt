/*
 * Carries the CacheCheckerCore it is built with and exposes it.
 */
package unnamed

class CacheCheckerFactory(
    val cacheCheckerCore: CacheCheckerCore,
)
