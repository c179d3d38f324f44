/*
 * Gives TvRecommendationManager the second name TvRecommendationsService; both name one type.
 */
package unnamed

typealias TvRecommendationsService = TvRecommendationManager
