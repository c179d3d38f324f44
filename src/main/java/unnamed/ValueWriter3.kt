/*
 * Serves two roles chosen by what writer holds: with a Renderer2 and enabled set, sampleRange and
 * seekTo derive values from it; with a ValueWriter2, the write methods forward to it. reset and
 * flush do nothing.
 */
package unnamed

import java.io.Serializable

public class ValueWriter3 : PositionSource {
    // Holds a Renderer2 for the scroll callbacks or a ValueWriter2 for the write methods.
    public var writer: Any? = null
    public var enabled: Boolean = false

    /**
     * Returns 0 when disabled or when mode.a.b() is true; otherwise available goes through g, d,
     * a.e, d and h in turn. source and consumed are not read.
     */
    override fun sampleRange(source: Int, consumed: Long, available: Long): Long {
        if (!enabled) return 0L

        val mode = this.writer as Renderer2
        if (mode.a.b()) return 0L

        val clampedValue = mode.g(available)
        val invertedValue = mode.d(clampedValue)
        val logValue = mode.a.e(invertedValue)
        val finalValue = mode.d(logValue)
        return mode.h(finalValue)
    }

    fun disable() {
        this.enabled = false
    }

    /**
     * Byte, Short and Int values are widened to Long and written through writeLong, keeping the
     * sign, so -1 becomes -1L.
     */
    fun writeByte(b: Byte) {
        (this.writer as ValueWriter2).writeLong(b.toLong())
    }

    fun writeChar(c: Char) {
        (this.writer as ValueWriter2).writeChar(c)
    }

    fun writeInt(i: Int) {
        (this.writer as ValueWriter2).writeLong(i.toLong())
    }

    fun writeLong2(l: Long) {
        (this.writer as ValueWriter2).writeLong(l)
    }

    /**
     * writeString forwards to writeName, while writeText forwards to writeString.
     */
    fun writeString(v: String) {
        (this.writer as ValueWriter2).writeName(v)
    }

    fun writeShort(s: Short) {
        (this.writer as ValueWriter2).writeLong(s.toLong())
    }

    fun writeText(value: String) {
        (this.writer as ValueWriter2).writeString(value)
    }

    fun reset() {
    }

    fun flush() {
    }

    constructor() {
    }

    public constructor(enabled: Boolean, serializable: Serializable) {
        this.enabled = enabled
        this.writer = serializable
    }

    public override suspend fun seekTo(consumed: Long, available: Long): VelocityVector {
        var result = 0L
        // When enabled, the result is VelocityVector.minus of available and the renderer's packed
        // velocity, with 0 in its place when renderer.i is true; when disabled the result is 0.
        if (enabled) {
            val renderer = writer as Renderer2
            result = if (!renderer.i) {
                val velocityResult: VelocityVector = renderer.a(available)
                velocityResult.packed
            } else {
                0
            }
            result = VelocityVector.minus(available, result)
        }

        return VelocityVector(result)
    }

    /**
     * Unlike the no-argument constructor, this one sets enabled to true.
     */
    public constructor(writer: ValueWriter2) {
        this.writer = writer
        this.enabled = true
    }
}
