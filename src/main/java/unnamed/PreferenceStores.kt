/*
 * Builds a preferences DataStore from a corruption handler, migrations and a scope, with its file
 * supplied by a loosely typed producer.
 */
package unnamed

import androidx.datastore.core.DataMigration
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlinx.coroutines.CoroutineScope

object PreferenceStores {
    /**
     * The producer's result is cast to File, so it must return a non-null File or the cast throws.
     */
    @JvmStatic
    fun create(
        corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
        migrations: List<DataMigration<Preferences>>,
        scope: CoroutineScope,
        produceFile: () -> Any?,
    ): PreferencesStore = PreferenceDataStoreFactory.create(corruptionHandler, migrations, scope) { produceFile() as File }
}
