/*
 * Names WatchProgressStore as the WatchProgressRepository implementation it extends.
 */
package unnamed

typealias WatchProgressRepositoryImpl = WatchProgressStore
