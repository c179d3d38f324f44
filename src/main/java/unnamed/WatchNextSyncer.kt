/*
 * Gives AndroidTvChannelSyncService a second name; both names denote one type.
 */
package unnamed

typealias WatchNextSyncer = AndroidTvChannelSyncService
