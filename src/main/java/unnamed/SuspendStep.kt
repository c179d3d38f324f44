package unnamed

/** The step of a [SuspendingSource]'s run that a [ContinuationStateMachine] keeps across a suspension. */
interface SuspendStep
