/*
 * Names a DataStore migration that works on Preferences data.
 */
package unnamed

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

typealias PreferenceMigration = DataMigration<Preferences>
