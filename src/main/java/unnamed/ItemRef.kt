package unnamed

import kotlinx.serialization.Serializable

/** An episode as a Simkl request names it. */
@Serializable
data class ItemRef(
    val season: Int? = null,
    val number: Int? = null,
)
