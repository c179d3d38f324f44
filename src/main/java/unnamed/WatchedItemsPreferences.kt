/*
 * Gives SeriesItem a second name; both names denote one type.
 */
package unnamed

typealias WatchedItemsPreferences = SeriesItem
