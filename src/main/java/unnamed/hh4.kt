package unnamed

/** A mutable hash map of the androidx collections (open addressing). */
typealias hh4<K, V> = androidx.collection.MutableScatterMap<K, V>
