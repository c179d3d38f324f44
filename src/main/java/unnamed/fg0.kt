/*
 * A growable byte buffer whose a() returns a copy trimmed to the bytes written so far.
 */
package unnamed

class fg0(bufferWithData: ByteArray) : vp6<ByteArray>() {
    private var buffer: ByteArray = bufferWithData
    private var count: Int = bufferWithData.size

    init {
        b(10) // Ensure there's some space
    }

    override fun a(): ByteArray = buffer.copyOf(count)

    override fun b(capacity: Int) {
        if (buffer.size < capacity) {
            // The buffer grows to at least double its size: a 4-byte buffer asked for 10 becomes
            // max(10, 8) = 10 bytes.
            val newSize = maxOf(capacity, buffer.size * 2)
            buffer = buffer.copyOf(newSize)
        }
    }

    override fun d(): Int = count

    fun e(b: Byte) {
        vp6.c(this)
        buffer[count++] = b
    }
}
