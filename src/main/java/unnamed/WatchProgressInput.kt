/*
 * Gives ExternalPlaybackInfo a second name; both names denote one type.
 */
package unnamed

typealias WatchProgressInput = ExternalPlaybackInfo
