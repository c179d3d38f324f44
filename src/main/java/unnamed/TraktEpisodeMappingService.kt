/*
 * Gives LockedSender a second name, so both names are one type.
 */
package unnamed

typealias TraktEpisodeMappingService = LockedSender
