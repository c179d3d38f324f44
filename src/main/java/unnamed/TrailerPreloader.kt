/*
 * Holds a TrailerUrlCache, the store of found trailer streams keyed by video id and quality.
 */
package unnamed

class TrailerPreloader(
    val trailerUrlCache: TrailerUrlCache,
)
