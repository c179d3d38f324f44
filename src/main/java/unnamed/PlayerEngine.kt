package unnamed

/** The internal player's engine: AUTO picks one per stream (see selectPlayerEngine). Stored by name. */
enum class PlayerEngine {
    AUTO,
    EXOPLAYER,
    MVP_PLAYER,
    TORRENT,
    VLC,
    EXTERNAL_PLAYER,
    WEBVIEW,
}
