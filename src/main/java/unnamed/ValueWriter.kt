/*
 * An encoder for one keyed value that hands its output to a JsonSink as SinkValue objects under
 * key. Each constructor fixes kind for the object's lifetime. Every override switches on kind and
 * falls back to the ModifierExtensions defaults for the cases it does not handle.
 */
package unnamed

/**
 * Writes a single value under [key] through [writer]. With [kind] 1 the unsigned numbers are
 * written as unquoted literals; with [kind] 0 strings are written bound to an inline descriptor.
 */
class ValueWriter : ModifierExtensions {
    val kind: Int
    val writer: JsonSink
    val key: String
    val valueOrSink: Any?

    constructor(writer: JsonSink, key: String) : super() {
        kind = 1
        this.writer = writer
        this.key = key
        // For kind 1 the serializer module is taken from the writer's format here, so descriptor
        // returns it without going back through writer.
        valueOrSink = writer.format.module
    }

    constructor(writer: JsonSink, key: String, descriptor: ValueDescriptor) : super() {
        kind = 0
        this.writer = writer
        this.key = key
        valueOrSink = descriptor
    }

    override fun descriptor(): SerializerModule =
        when (kind) {
            0 -> writer.format.module
            else -> valueOrSink as SerializerModule
        }

    override fun encodeInt(value: Int) {
        when (kind) {
            // Example: encodeInt(-1) writes 4294967295, encodeShort(-1) writes 65535 and
            // encodeByte(-1) writes 255.
            1 -> writeString(value.toUInt().toString())
            else -> super.encodeInt(value)
        }
    }

    override fun encodeLong(value: Long) {
        when (kind) {
            1 -> writeString(value.toULong().toString())
            else -> super.encodeLong(value)
        }
    }

    override fun encodeShort(value: Short) {
        when (kind) {
            1 -> writeString(value.toUShort().toString())
            else -> super.encodeShort(value)
        }
    }

    override fun encodeByte(value: Byte) {
        when (kind) {
            1 -> writeString(value.toUByte().toString())
            else -> super.encodeByte(value)
        }
    }

    override fun encodeString(value: String) {
        when (kind) {
            // The descriptor given to the constructor travels with the string inside the
            // SinkValue.
            0 -> writer.write(SinkValue(value, false, valueOrSink as ValueDescriptor), key)
            else -> super.encodeString(value)
        }
    }

    fun writeString(s: String) {
        writer.write(SinkValue(s, false, null), key)
    }
}
