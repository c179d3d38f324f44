package unnamed

/** The layout library's argument check failure (a weight of zero or less). */
object z73 {
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
