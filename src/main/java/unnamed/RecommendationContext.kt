/*
 * Android's Context under another name, which RecommendationHost is passed.
 */
package unnamed

typealias RecommendationContext = android.content.Context
