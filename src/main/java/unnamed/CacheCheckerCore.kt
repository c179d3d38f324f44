/*
 * An empty class; CacheCheckerFactory takes one as its dependency.
 */
package unnamed

class CacheCheckerCore
