package unnamed

/** A stream that a media server offers for one item: its title, url, binge group, whether it needs a native player, and its id there. */
data class ServerStream(
    val title: String?,
    val url: String,
    val bingeGroup: String?,
    val notWebReady: Boolean,
    val sourceId: String?,
)
