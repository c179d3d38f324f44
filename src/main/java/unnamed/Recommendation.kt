/*
 * Another name for PostPlayRecommendation, which RecommendationHost opens.
 */
package unnamed

typealias Recommendation = PostPlayRecommendation
