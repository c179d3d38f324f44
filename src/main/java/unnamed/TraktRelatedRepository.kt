/*
 * Gives RelatedTitlesRepository the second name TraktRelatedRepository; both name one type.
 */
package unnamed

typealias TraktRelatedRepository = RelatedTitlesRepository
