package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The profile PIN settings of the device (which profiles ask for their PIN). */
val Context.pinDataStore: DataStore<Preferences> by preferencesDataStore(name = "pin_preferences")
