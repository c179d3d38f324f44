/*
 * Names DataStore's MutablePreferences, the editable preferences map inside edit blocks.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

typealias FlowHolder = MutablePreferences
