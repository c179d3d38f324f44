/*
 * Gives LayoutPreferenceDataStore a second name; both names denote the same class.
 */
package unnamed

typealias LayoutPreferences = LayoutPreferenceDataStore
