package unnamed

/**
 * A server playback that is being reported: the item asked for and how it plays, the server's
 * media source and play session, the kind of stream and its tracks.
 */
data class PlayerMetadata(
    val request: Request,
    val media: Media,
    val mediaSourceId: String,
    val playSessionId: String?,
    val kind: String,
    val tracks: List<String> = emptyList(),
) {
    /** An item of the media server. */
    data class Item(val id: String)

    /** What was asked for: the item and the play method the server reports it under. */
    data class Request(val item: Item, val playMethod: String)

    /** The item the server's media source plays. */
    data class Media(val item: Item)
}
