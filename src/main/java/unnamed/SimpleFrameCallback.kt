package unnamed

/** A frame callback that does nothing: awaiting it waits one frame. */
class SimpleFrameCallback(val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}
