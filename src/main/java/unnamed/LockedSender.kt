/*
 * Gives EpisodeMappingRepository the second name LockedSender; both denote one type.
 */
package unnamed

typealias LockedSender = EpisodeMappingRepository
