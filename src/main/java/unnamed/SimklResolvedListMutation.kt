/*
 * Holds a list request together with its status, response media and types.
 */
package unnamed

data class SimklResolvedListMutation(
    val request: SimklListRequest,
    val status: SimklListStatus,
    val responseMedia: SimklMedia,
    val resolvedMediaType: SimklMediaType?,
    val animeType: String?,
)
