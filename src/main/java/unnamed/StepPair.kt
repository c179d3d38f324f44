package unnamed

/** A group shape: how many reference and target cues one step takes. */
class StepPair(val refStep: Int, val targetStep: Int)
