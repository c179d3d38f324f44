package unnamed

/** Argument checks that fail with IllegalArgumentException. */
object ArgumentErrors {
    fun raise(message: String): Nothing = throw IllegalArgumentException(message)
}
