package unnamed

/**
 * Names as addons send them: one comma-separated text, or a list of texts or of objects with a
 * name. Blank names are left out.
 */
fun toNameList(value: Any?): List<String> = when (value) {
    is String -> value.split(',')
    is List<*> -> value.mapNotNull { it as? String ?: (it as? Map<*, *>)?.get("name") as? String }
    else -> emptyList()
}.map { it.trim() }.filter { it.isNotEmpty() }
