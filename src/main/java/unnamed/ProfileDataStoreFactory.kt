/*
 * Another name for AppPreferences; either name refers to the same class.
 */
package unnamed

typealias ProfileDataStoreFactory = AppPreferences
