package unnamed

import androidx.datastore.preferences.core.MutablePreferences

/** The preferences that a library-sync edit block receives. */
typealias SecondaryState = MutablePreferences
