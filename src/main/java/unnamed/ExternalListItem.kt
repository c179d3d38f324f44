package unnamed

/** A list kept by an outside service, with its key and the time it last changed. */
interface ExternalListItem {
    val key: String

    fun updatedAt(): String?
}
