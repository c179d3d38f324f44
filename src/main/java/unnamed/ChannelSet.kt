package unnamed

/** Several channels under one key. */
typealias ChannelSet = androidx.collection.MutableScatterSet<*>
