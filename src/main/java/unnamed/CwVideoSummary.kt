/*
 * Immutable summary of one video in which only id is required and every other field may be null.
 */
package unnamed

data class CwVideoSummary(
    val id: String,
    val title: String?,
    val released: String?,
    val thumbnail: String?,
    val season: Int?,
    val episode: Int?,
    val overview: String?,
    val available: Boolean?,
    val rating: Double?,
)
