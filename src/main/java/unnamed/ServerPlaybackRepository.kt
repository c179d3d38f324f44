/*
 * Another name for ServerPlayback, and through it for PlaybackSessionState.
 */
package unnamed

typealias ServerPlaybackRepository = ServerPlayback
