/*
 * Declares an empty class with no state or members; TorboxResolver takes one.
 */
package unnamed

class TorboxCacheStore
