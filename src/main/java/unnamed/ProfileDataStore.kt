/*
 * Another name for a DataStore of Preferences, usable wherever that type is expected.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

typealias ProfileDataStore = DataStore<Preferences>
