package unnamed

/** The list tabs' shared settings: the sort order that every tab takes. */
class ListTabsHolder(val settings: Settings) {
    data class Settings(val sortOrder: String? = null)
}
