package unnamed

/** The owner of a step index whose [value], when set, flips the sign of [SignedStepMapper]'s steps. */
interface StepOwner {
    val value: Any?
}
