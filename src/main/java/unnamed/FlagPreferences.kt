package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey

/** The key of an on/off preference. */
class FlagPreferences(name: String) {
    val enabledKey = booleanPreferencesKey(name)
}
