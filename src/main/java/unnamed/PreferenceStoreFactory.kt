/*
 * Lets AppPreferences also be referred to as PreferenceStoreFactory in this package.
 */
package unnamed

typealias PreferenceStoreFactory = AppPreferences
