package unnamed

/** Another name of [EmitCollector]. */
typealias EmittingCollector = EmitCollector
