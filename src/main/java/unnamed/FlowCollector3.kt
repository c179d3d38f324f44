package unnamed

/** kotlinx.coroutines' FlowCollector of any value, as EmitContinuation4 names it. */
typealias FlowCollector3 = kotlinx.coroutines.flow.FlowCollector<Any?>
