/*
 * Names DataStore's typed Preferences.Key so signatures can write PreferenceKey.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences

typealias PreferenceKey<T> = Preferences.Key<T>
