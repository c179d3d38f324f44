/*
 * Builds readable one-line descriptions of exceptions for logging or display.
 */
package unnamed

object ExceptionFormatter {
    @JvmStatic
    fun truncateMessage(msg: String?): String {
        // A null message becomes the literal `(null)`; a blank message is returned unchanged.
        if (msg == null) return "(null)"
        if (msg.isBlank()) return msg
        return if (msg.length > Int.MAX_VALUE) msg.take(Int.MAX_VALUE) + "..." else msg
    }

    @JvmStatic
    fun describeCauseChain(e: Throwable): String {
        val parts = mutableListOf<String>()
        var current: Throwable? = e
        while (current != null && parts.size < 6) {
            val cls = current.javaClass
            val name = cls.simpleName.ifBlank { cls.name }
            parts.add("$name: ${truncateMessage(current.message)}")
            current = current.cause
        }
        return parts.joinToString(" <- ")
    }
}
