package unnamed

/**
 * ids is always required. name, year and originalName may each be null.
 */
data class ServerTitleQuery(
    val ids: ExternalIds2,
    val name: String?,
    val year: Int?,
    val originalName: String?
)
