package unnamed

typealias FlowCollector3 = kotlinx.coroutines.flow.FlowCollector<Any?>
