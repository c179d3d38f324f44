package unnamed

import kotlinx.coroutines.channels.SendChannel

/** A value waiting to be sent to [channel]. */
data class ChannelEntry(val channel: SendChannel<*>?, val value: Any?)
