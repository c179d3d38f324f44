/*
 * Lets SyncStorage also be named LocalAccountPreferences; both denote one type.
 */
package unnamed

typealias LocalAccountPreferences = SyncStorage
