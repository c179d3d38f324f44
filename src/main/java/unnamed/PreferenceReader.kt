/*
 * Gives DataStore's read-only Preferences snapshot the name PreferenceReader here.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences

typealias PreferenceReader = Preferences
