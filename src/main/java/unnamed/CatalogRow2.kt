package unnamed

/** A home row: its key and the entries shown in it. */
data class CatalogRow2(val key: String, val entries: Entries) {
    data class Entries(val items: List<Any?>) {
        fun getOrNull(index: Int): Any? = items.getOrNull(index)
    }
}
