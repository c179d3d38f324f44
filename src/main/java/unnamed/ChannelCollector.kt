/*
 * Drives action from a shared holder: each pass hands a ValueUpdate to action, then stores the
 * next channel item, ending at a terminal value or when no channel exists.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ChannelCollector(
    private val latest: Ref.ObjectRef<Any?>,
    private val state: ScrollState
) : suspend ((Any?) -> Unit) -> Unit {
    override suspend fun invoke(action: (Any?) -> Unit) {
        while (true) {
            val e = latest.element
            // Terminal values end the loop
            if (e is ScrollVelocity || e is StopSignal) return
            if (e is ValueUpdate) action(e)
            val ch = state.channel ?: return
            latest.element = ch.receive() as ChannelItem?
        }
    }
}
