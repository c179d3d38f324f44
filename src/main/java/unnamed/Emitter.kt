package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** The preferences that a DataStore edit block writes to. */
typealias Emitter = MutablePreferences

/** Writes [value] under [key], as MutablePreferences.set does. */
fun <T> MutablePreferences.emit(key: Preferences.Key<T>, value: T) = set(key, value)
