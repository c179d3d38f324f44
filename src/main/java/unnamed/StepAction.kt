package unnamed

/** The action of a [Step]. */
interface StepAction
