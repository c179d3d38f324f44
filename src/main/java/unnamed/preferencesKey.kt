package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** The string preference key with this name. */
fun preferencesKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)
