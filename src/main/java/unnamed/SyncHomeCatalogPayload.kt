package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The home catalog settings that the account keeps for a profile: the catalogs in their home order,
 * each shown or hidden, and whether unreleased titles are hidden.
 */
@Serializable
data class SyncHomeCatalogPayload(
    @SerialName("hide_unreleased_content") val hideUnreleasedContent: Boolean = false,
    val items: List<SyncHomeCatalogItem> = emptyList(),
)

/** One home catalog, by its row key. */
@Serializable
data class SyncHomeCatalogItem(
    val key: String,
    val enabled: Boolean = true,
)
