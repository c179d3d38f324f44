package unnamed

/** A pair request together with its evaluated result, as a [PairEvaluated] carries it. */
class CompletedPair
