package unnamed

import kotlinx.serialization.Serializable

/** A title as a Simkl request names it: its ids, with title and year to help the match. */
@Serializable
data class ShowRef(
    val title: String? = null,
    val year: Int? = null,
    val ids: Map<String, String> = emptyMap(),
)
