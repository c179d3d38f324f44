package unnamed

/** The second state that [ResumeContinuation8] keeps across a suspension. */
interface SecondStateHolder
