package unnamed

/** The counters of a [Step]. */
interface StepCounters
