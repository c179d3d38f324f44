package unnamed

/** The folders of the collection being edited. */
data class CollectionSourceState(val items: List<Any?> = emptyList())
