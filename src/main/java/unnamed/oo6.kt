package unnamed

/** String concatenation of three parts, as the compiler joins a template. */
object oo6 {
    @JvmStatic
    fun j(first: String, separator: String, second: String): String = first + separator + second
}
