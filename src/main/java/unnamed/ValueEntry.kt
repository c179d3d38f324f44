package unnamed

/** A saved entry: its value once initialized, and the handler that saves it. */
class ValueEntry(val handler: Handler, var value: Any?) {
    fun interface Handler {
        fun handle(entry: ValueEntry, value: Any): Any?
    }
}
