package unnamed

/** Base of the events of a pair evaluation (e.g. [PairEvaluated]). */
abstract class PairEvent
