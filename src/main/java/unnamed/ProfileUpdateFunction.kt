/*
 * Forwards all seven arguments to the owner's onFilterChanged, then stores mediaType as lastQuery,
 * so lastQuery still holds its previous value during that call.
 */
package unnamed

class ProfileUpdateFunction(val owner: HomeViewModel) : (Int, Int, String?, Map<*, *>, Map<*, *>, Int, Int) -> Unit {
    override fun invoke(pageStart: Int, pageCount: Int, mediaType: String?, filters: Map<*, *>, ratings: Map<*, *>, maxRating: Int, limit: Int) {
        owner.onFilterChanged(pageStart, pageCount, mediaType, filters, ratings, maxRating, limit)
        owner.lastQuery = mediaType
    }
}
