package unnamed

/** Media reference tagged with the provider it comes from. */
data class MediaRef(
    val provider: String,
    val id: String,
    val mediaType: String
)
