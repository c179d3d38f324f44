/*
 * Holds an item id paired with an optional premiere date string.
 */
package unnamed

internal data class ServerEpisode(
    val itemId: String,
    val premiereDate: String?
)
