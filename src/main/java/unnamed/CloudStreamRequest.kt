package unnamed

/** A cloud library file resolved to a playable URL; [index] is the file's place in its item. */
data class CloudStreamRequest(
    val item: CatalogEntry,
    val file: FlagItem,
    val streamUrl: String,
    val title: String? = null,
    val fileName: String? = null,
    val index: Int = 0,
    /** The cloud playback session that the internal player plays this file in. */
    val sessionToken: String? = null,
)
