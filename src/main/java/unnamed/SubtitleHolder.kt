package unnamed

/**
 * Where the subtitle of the current playback comes from: an addon (by name), a local file, or a
 * track built into the stream.
 */
class SubtitleHolder(
    val addonActive: Boolean,
    val builtInActive: Boolean,
    val addonName: String?,
    val localOnly: Boolean,
) {
    companion object {
        /** The addon's name as the diagnostics show it; a missing name reads "addon". */
        fun formatAddon(name: String?): String = name?.takeIf { it.isNotBlank() } ?: "addon"
    }
}
