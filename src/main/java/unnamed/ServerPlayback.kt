/*
 * Another name for PlaybackSessionState; both names mean one type.
 */
package unnamed

typealias ServerPlayback = PlaybackSessionState
