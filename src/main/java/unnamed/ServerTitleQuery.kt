package unnamed

/**
 * ids is always required. title, year and originalName may each be null.
 */
data class ServerTitleQuery(
    val ids: ExternalIds2,
    val title: String?,
    val year: Int?,
    val originalName: String?
)
