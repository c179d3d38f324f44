package unnamed

/** The dialogs that the transcoding and torrent cache settings sections open (`onOpenDialog`). */
enum class SettingsDialog {
    PRIMARY_LANGUAGE,
    SECONDARY_LANGUAGE,
    SUBTITLE_STYLE,
    PROCESSING_MODE,
    OUTPUT_FORMAT,
    OUTPUT_OPTION,
    DISABLE_TORRENT_CACHE,
    TORRENT_PROFILE,
    TORRENT_CACHE_SIZE
}
