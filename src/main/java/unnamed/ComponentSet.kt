package unnamed

/** Dagger's set of a multibinding's contributions. */
object ComponentSet {
    fun <T> of(vararg elements: T): Set<T> = setOf(*elements)
}
