package unnamed

/** Runs transport commands on whichever engine plays: the mpv holder or ExoPlayer. */
object PlaybackHelper {
    fun dispatch(viewModel: PlayerViewModel, command: PlaybackCommand, fromUser: Boolean) {
        if (fromUser) viewModel.lastUserInteractionMs = System.currentTimeMillis()
        val holder = viewModel.attachedHolder
        val player = viewModel.exoPlayer
        when (command) {
            is SeekCommand -> {
                holder?.seekTo(command.positionMs) ?: player?.seekTo(command.positionMs)
                viewModel.updatePlaybackState(position = command.positionMs)
                // A seek of the user's goes to the watch party this player is in.
                if (fromUser) setPlaybackState(viewModel, positionMs = command.positionMs)
            }
            PlayWhenReadyCommand -> {
                if (holder != null) {
                    holder.setPaused(holder.isPlaying())
                    viewModel.updatePlaybackState(isPlaying = holder.isPlaying())
                } else if (player != null) {
                    player.playWhenReady = !player.playWhenReady
                    viewModel.updatePlaybackState(isPlaying = player.playWhenReady)
                }
                // So does a play or pause.
                if (fromUser) setPlaybackState(viewModel)
            }
        }
    }
}
