package unnamed

/** Another name of [EmitCollector]. */
typealias ItemsCollector = EmitCollector
