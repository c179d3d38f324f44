package unnamed

/** A frame callback that only waits for the frame; [kind] 18 is the carousel's wait before it scrolls back. */
class FrameCallback(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}
