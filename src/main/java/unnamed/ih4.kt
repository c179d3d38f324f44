package unnamed

/** A mutable hash set of the androidx collections (open addressing). */
typealias ih4<E> = androidx.collection.MutableScatterSet<E>
