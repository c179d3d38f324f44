package unnamed

/** A frame task with nothing to do but wait for the frame; [id] tells the queueing call site. */
class ScheduledTask(val id: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}
