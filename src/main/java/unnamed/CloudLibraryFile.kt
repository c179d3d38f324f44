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
     * The file's name as the provider lists it; the id stays the file's key ([fileKey]).
     */
    val displayName: String get() = name
}
