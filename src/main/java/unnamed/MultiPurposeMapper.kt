package unnamed

/** Merged frame callbacks; kind 1 is [VideoSeekLambda]'s wait for the next frame, which reads nothing from it. */
class MultiPurposeMapper(val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}
