/*
 * Short alias for the player screen's AudioTrack type.
 */
package unnamed

typealias h39 = com.sysalin.tv.ui.screens.player.AudioTrack
