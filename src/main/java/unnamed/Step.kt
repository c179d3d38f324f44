package unnamed

/**
 * A step made of an [action] and its [counters].
 */
data class Step(
  val action: StepAction,
  val counters: StepCounters
)
