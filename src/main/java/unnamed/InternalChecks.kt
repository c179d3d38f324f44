package unnamed

/** The foundation's argument check failure. */
object InternalChecks {
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
