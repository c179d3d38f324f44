/*
 * A shorter name for DataStore's MutablePreferences, which edit blocks change.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

typealias PreferenceEditor = MutablePreferences
