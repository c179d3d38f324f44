package unnamed

/**
 * Where the media session's transport commands (seek, play/pause) for the mpv player go: the
 * player view model; [kind] tells the session's command set (18: seek and play/pause).
 */
class MpvTransportAdapter(val viewModel: PlayerViewModel, val kind: Int)
