package unnamed

/** Edits the order of the home catalogs, then refreshes what shows them. */
class CollectionEditor(val homeRepository: LayoutPreferenceDataStore, val refresher: Refresher) {
    fun interface Refresher {
        fun refresh()
    }
}
