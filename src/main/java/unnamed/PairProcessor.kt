/*
 * PairProcessor is a second name for the StartupSyncService type.
 */
package unnamed

typealias PairProcessor = StartupSyncService
