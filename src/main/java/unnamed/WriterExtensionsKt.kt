/*
 * Writes floating-point numbers through `BinaryWriter` as their IEEE 754 bit patterns: 64 bits for
 * doubles and 32 bits for floats.
 */
package unnamed

// Lowercase hexadecimal digits '0'-'9' and 'a'-'f'.
private val HEX_DIGITS = ByteArray(16) { ((if (it < 10) 48 else 87) + it).toByte() }

fun BinaryWriter.writeDouble(d: Double) {
    // `toBits` maps every NaN to a single canonical pattern, unlike `toRawBits`.
    writeLong(d.toBits())
}

fun BinaryWriter.writeFloat(f: Float) {
    writeInt(f.toBits())
}
