/*
 * Lets LocalWatchlistRepository also be named LocalProgressRepository; both denote one type.
 */
package unnamed

typealias LocalProgressRepository = LocalWatchlistRepository
