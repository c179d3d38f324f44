package unnamed

import com.sysalin.tv.ui.screens.player.AudioTrack

/** A snapshot of the player's track lists and which audio and subtitle track is selected (-1 for none). */
data class TracksResult(
    val audioTracks: List<AudioTrack>,
    val subtitleTracks: List<RawProgram>,
    val selectedAudioTrackIndex: Int,
    val selectedSubtitleTrackIndex: Int,
)
