package unnamed

/** Argument checks that fail with IllegalArgumentException. */
object Preconditions {
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
