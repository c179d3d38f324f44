/*
 * Reads a ByteSource either to its end or for a given byte count and wraps the bytes read in an
 * ImmutableBytes.
 */
package unnamed

public fun ByteSource.toByteString(): ImmutableBytes {
    val bytes = SourceReads.readAll(this)
    val byteString = ImmutableBytes(bytes)
    return byteString
}

public fun ByteSource.toByteStringWithLength(byteCount: Int): ImmutableBytes {
    val bytes = SourceReads.readBytes(this, byteCount)
    val byteString = ImmutableBytes(bytes)
    return byteString
}
