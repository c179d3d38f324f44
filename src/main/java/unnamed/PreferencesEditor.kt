package unnamed

/** The preferences that a DataStore edit block writes to. */
typealias PreferencesEditor = androidx.datastore.preferences.core.MutablePreferences
