/*
 * Pairs an item id with its ExternalIds2 and an optional year.
 */
package unnamed

data class ServerIndexEntry(
    val itemId: String,
    val ids: ExternalIds2,
    val year: Int?,
)
