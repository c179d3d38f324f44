/*
 * Routes text to the parent's writeText when serializeNulls is true, else to writeString.
 */
package unnamed

class NullHandlingJsonWriter(writer: ValueWriter, val serializeNulls: Boolean) : ValueWriter3(writer) {
    override fun writeText(value: String) {
        if (this.serializeNulls) {
            super.writeText(value)
        } else {
            writeString(value)
        }
    }
}
