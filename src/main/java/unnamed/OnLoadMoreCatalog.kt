/*
 * CommentsScreenKt subtype carrying catalog id, addon id and type, compared by value.
 */
package unnamed

internal data class OnLoadMoreCatalog(
        val catalogId: String,
        val addonId: String,
        val type: String
) : CommentsScreenKt()
