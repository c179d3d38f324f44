package unnamed

import kotlinx.coroutines.channels.SendChannel

/**
 * Channels registered per key (one channel, or a [ChannelSet] of them), the values queued for
 * them, and the channels released when their keys changed.
 */
class ChannelRegistry {
    val channelsByKey = HashMap<Any?, Any>()
    val pendingEntries = ArrayList<ChannelEntry>()
    val released = ArrayList<SendChannel<*>>()
}
