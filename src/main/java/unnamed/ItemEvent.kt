package unnamed

/** An item of a debrid account's cloud library, with its files. */
data class ItemEvent(
    val providerId: String,
    val id: String,
    val name: String,
    val files: List<CloudLibraryFile> = emptyList(),
)
