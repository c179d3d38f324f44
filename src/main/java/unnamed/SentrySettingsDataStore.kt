/*
 * SentrySettingsDataStore is just another name for SentrySettingsStore.
 */
package unnamed

typealias SentrySettingsDataStore = SentrySettingsStore
