/*
 * Gives DebridSettingsStore a second name for code that refers to it by this one.
 */
package unnamed

typealias DebridSettingsDataStore = DebridSettingsStore
