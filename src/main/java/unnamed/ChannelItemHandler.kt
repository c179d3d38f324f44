package unnamed

/** Handles one item taken from a channel, with the two states that its screen shares. */
fun interface ChannelItemHandler {
    suspend fun handle(item: Any?, firstState: MutableValueState<*>, secondState: MutableValueState<*>)
}
