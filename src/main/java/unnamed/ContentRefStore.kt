package unnamed

/** The tracking account chosen last in this process; null until one is chosen. */
object ContentRefStore {
    @Volatile
    var current: ContentRef? = null
}
