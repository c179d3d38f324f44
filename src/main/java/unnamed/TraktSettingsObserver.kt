/*
 * Gives SettingsObserver the second name TraktSettingsObserver; both name one type.
 */
package unnamed

typealias TraktSettingsObserver = SettingsObserver
