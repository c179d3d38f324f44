package unnamed

/** String joining as the compiled string templates do it. */
object CollectionsUtils {
    fun concat(first: String, second: String): String = first + second
}
