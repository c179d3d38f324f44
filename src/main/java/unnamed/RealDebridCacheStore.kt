/*
 * An empty class with no members, which RealDebridResolver takes as a dependency.
 */
package unnamed

class RealDebridCacheStore
