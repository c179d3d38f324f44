/*
 * Spells out a DataStore of Preferences as one name for signatures.
 */
package unnamed

typealias PreferencesStore = androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>
