package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** The preferences that a DataStore edit block writes to. */
typealias PreferenceStore = MutablePreferences

/** Writes [value] under [key], as MutablePreferences.set does. */
fun <T> MutablePreferences.put(key: Preferences.Key<T>, value: T) = set(key, value)

/** Writes the string [value] under [key], as MutablePreferences.set does. */
fun MutablePreferences.putString(key: Preferences.Key<String>, value: String) = set(key, value)
