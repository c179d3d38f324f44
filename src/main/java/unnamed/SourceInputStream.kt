/*
 * Exposes an okio BufferedSource as a java.io InputStream. Every read call and available first
 * asks closedCheck, and throws IOException if it reports the source closed. close does not consult
 * the check; it closes the source directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import okio.BufferedSource
import okio.checkOffsetAndCount
import java.io.IOException
import java.io.InputStream

/**
 * [InputStream] adapter on top of a [BufferedSource].
 */
class SourceInputStream(
    @JvmField val closedCheck: () -> Boolean,
    @JvmField val source: BufferedSource
) : InputStream() {
    override fun available(): Int {
        if (closedCheck()) {
            throw IOException("Underlying source is closed.")
        }
        // Counts only bytes already buffered, clamped to Int.MAX_VALUE; a 3000000000-byte buffer
        // reports 2147483647. A result of 0 does not mean end of stream.
        return source.buffer.size.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    }

    override fun close() {
        source.close()
    }

    override fun read(): Int {
        if (closedCheck()) {
            throw IOException("Underlying source is closed.")
        }
        // Masking with 0xff maps a signed byte into 0..255, so a byte of -1 returns 255 and -1
        // stays reserved for end of stream.
        return if (source.exhausted()) -1 else source.readByte().toInt() and 0xff
    }

    override fun read(data: ByteArray, offset: Int, byteCount: Int): Int {
        if (closedCheck()) {
            throw IOException("Underlying source is closed.")
        }
        // Rejects an offset or count that would fall outside data before any byte is read.
        checkOffsetAndCount(data.size.toLong(), offset.toLong(), byteCount.toLong())
        return source.read(data, offset, byteCount)
    }

    override fun toString() = "$source.asInputStream()"
}
