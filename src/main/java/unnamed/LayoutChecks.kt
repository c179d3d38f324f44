package unnamed

/** Layout's argument check: fails with IllegalArgumentException. */
object LayoutChecks {
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
