package unnamed

/** Another name of [EmitCollector]. */
typealias ValueEmitter = EmitCollector
