/*
 * Returns the file where DataStore keeps the named preferences for a context.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

object PreferenceFiles {
    fun open(context: Context, name: String): File = context.preferencesDataStoreFile(name)
}
