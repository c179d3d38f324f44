/*
 * Passes a ByteBuffer argument, with counter and channel, to one of two helpers: kind 0 calls
 * BufferViewJvmKt.b and any other kind calls CIOReaderKt.a, and that helper's result is returned
 * unchanged.
 */
package unnamed

import io.ktor.network.sockets.CIOReaderKt
import io.ktor.util.BufferViewJvmKt
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.jvm.internal.Ref

class ChannelReadFunction(val counter: Ref.IntRef, val channel: ReadableByteChannel, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        val buf = p0 as ByteBuffer
        return when (this.kind) {
            0 -> BufferViewJvmKt.b(this.counter, this.channel, buf)
            else -> CIOReaderKt.a(this.counter, this.channel, buf)
        }
    }
}
