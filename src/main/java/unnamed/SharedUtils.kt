package unnamed

object SharedUtils {
    /** A short description of a home catalog settings push, for the log. */
    @JvmStatic
    fun describe(payload: SyncHomeCatalogPayload): String =
        "items=${payload.items.size} hidden=${payload.items.count { !it.enabled }} hideUnreleased=${payload.hideUnreleasedContent}"
}
