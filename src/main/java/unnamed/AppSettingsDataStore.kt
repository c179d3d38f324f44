/*
 * Gives SettingsAccessor the second name AppSettingsDataStore; both name one type.
 */
package unnamed

typealias AppSettingsDataStore = SettingsAccessor
