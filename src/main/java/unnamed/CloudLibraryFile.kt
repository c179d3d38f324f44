package unnamed

data class CloudLibraryFile(
    val id: String?,
    val name: String,
    val sizeBytes: Long?,
    val mimeType: String?,
    val playable: Boolean,
    val playbackUrl: String?,
) {
    /**
     * Shows id when present and falls back to name only when id is null.
     */
    val displayName: String get() = id ?: name
}
