/*
 * Wraps bytes from a ByteInput in a ByteBlock, read either in full or with the given Int passed on
 * to ByteReading.
 */
package unnamed

fun ByteInput.toByteString(): ByteBlock {
    return ByteBlock(ByteReading.readAll(this))
}

fun ByteInput.toByteStringRange(i: Int): ByteBlock {
    return ByteBlock(ByteReading.readBytes(this, i))
}
