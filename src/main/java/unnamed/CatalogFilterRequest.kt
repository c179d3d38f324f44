package unnamed

/** What the home catalogs are filtered by: the tab choice, the query and the row selections. */
data class CatalogFilterRequest(
    val sources: Boolean,
    val query: String?,
    val selectedKeys: Set<String>,
    val visibleRows: List<String>,
    val hiddenRows: Set<String>,
)
