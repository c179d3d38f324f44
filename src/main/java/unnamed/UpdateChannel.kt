package unnamed

/** Which releases the update check offers: stable ones only, or pre-releases too. */
enum class UpdateChannel { STABLE, BETA }
