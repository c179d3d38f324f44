package unnamed

/** Holds the state of a job that a [SuspendWrapperContinuation] keeps across a suspension. */
interface JobStateHolder
