package unnamed

object StreamFallbackUrls {
    /** The http(s) URLs named in [raw], separated by white space, in order and without repeats. */
    @JvmStatic
    fun parse(raw: String): List<String> =
        raw.split(Regex("\\s+"))
            .filter { it.startsWith("http://", ignoreCase = true) || it.startsWith("https://", ignoreCase = true) }
            .distinct()
}
