/*
 * Resets cached expression data when the language in the review state differs from the language
 * last recorded in languageFlow. A reset clears the cache, zeroes the index, empties the catalogs
 * and calls j(0, 0) on the source pages and on every page result. If the two languages are equal,
 * nothing changes.
 */
package unnamed

suspend fun syncLanguageChange(
    expressionCache: MutableMap<*, *>,
    expressionIndex: ip5,
    expressions: CatalogHolder,
    sourceBufPages: yp3,
    inputQueryPageResult: Map<*, yp3>,
    reviewState: n45<ReviewState>,
    languageFlow: n45<String>
) {
    dpadKeyCodes
    val language: String = reviewState.value.language
    if (language == languageFlow.value) {
        return
    } else {
        // The new language is recorded before the reset, so a second call with the same language
        // returns early.
        languageFlow.value = reviewState.value.language
        expressionCache.clear()
        expressionIndex.intValue = 0
        expressions.catalogs = emptyMap()
        sourceBufPages.j(0, 0)
        // The map's values are copied into a list first, and the loop walks that snapshot rather
        // than the live map.
        val outputEndPointer: List<yp3> = inputQueryPageResult.values.toList()
        val resolveRootQuery: Iterator<yp3> = outputEndPointer.iterator()
        while (true) {
            val transform: Boolean = resolveRootQuery.hasNext()
            if (!transform) {
                return
            }
            val transform_value: yp3 = resolveRootQuery.next()
            transform_value.j(0, 0)
        }
    }
}
