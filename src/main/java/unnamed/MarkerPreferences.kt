package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey

/** The key that marks a one-time step as done. */
class MarkerPreferences(name: String) {
    val markerKey = booleanPreferencesKey(name)
}
