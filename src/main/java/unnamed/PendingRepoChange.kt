package unnamed

/** A repository add or removal that waits for the user's confirmation. */
data class PendingRepoChange(
    val url: String,
    val remove: Boolean,
)
