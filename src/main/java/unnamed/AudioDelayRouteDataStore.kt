/*
 * A second name for AudioSettingsDataStore; both names refer to one class.
 */
package unnamed

typealias AudioDelayRouteDataStore = AudioSettingsDataStore
