package unnamed

/** State checks that fail with IllegalStateException. */
object StateErrors {
    fun raise(message: String): Nothing = throw IllegalStateException(message)
}
