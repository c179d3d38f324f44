package unnamed

/** Reads ids out of a raw id map. */
object IdUtils {
    /** The id under [source] as text: numbers without a fraction lose the ".0"; blank gives null. */
    @JvmStatic
    fun idFor(source: String, raw: Map<String, Any?>?): String? {
        val value = raw?.get(source) ?: return null
        val text = when (value) {
            is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
            is Float -> if (value % 1f == 0f) value.toLong().toString() else value.toString()
            else -> value.toString()
        }.trim()
        return text.takeIf { it.isNotBlank() }
    }

    /** The Simkl id, when numeric. */
    @JvmStatic
    fun simklId(raw: Map<String, Any?>?): Long? = idFor("simkl", raw)?.toLongOrNull()
}
