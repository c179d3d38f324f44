/*
 * Another name for DataStore's Preferences, the values read from a store.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences

typealias PreferenceSnapshot = Preferences
