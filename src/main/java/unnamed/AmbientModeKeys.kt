/*
 * Another name for AmbientSettingsStore: the same class, keys and settings flow.
 */
package unnamed

typealias AmbientModeKeys = AmbientSettingsStore
