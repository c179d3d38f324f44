/*
 * A catalog event carrying catalog, addon and type identifiers, compared by value on all three.
 */
package unnamed

class LoadMoreCatalogEvent(
    val catalogId: String,
    val addonId: String,
    val type: String,
) : CatalogEvent() {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is LoadMoreCatalogEvent -> false
        catalogId != other.catalogId -> false
        addonId != other.addonId -> false
        type != other.type -> false
        else -> true
    }

    /**
     * Combines the hashes as 31 * (31 * catalogId + addonId) + type, consistent with equals.
     */
    override fun hashCode() =
        catalogId.hashCode().let { b -> 31 * b + addonId.hashCode() }
            .let { b -> 31 * b + type.hashCode() }

    override fun toString(): String =
        "OnLoadMoreCatalog(catalogId=$catalogId, addonId=$addonId, type=$type)"
}
