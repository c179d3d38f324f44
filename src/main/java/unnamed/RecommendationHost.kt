/*
 * Implementers get the autoPlay and fromCountdown flags along with the context and the
 * recommendation.
 */
package unnamed

/** Opens a post-play recommendation. */
interface RecommendationHost {
    fun openRecommendation(context: RecommendationContext, recommendation: Recommendation, autoPlay: Boolean, fromCountdown: Boolean)
}
