/*
 * Reads whether crash reports are enabled from a Preferences DataStore, treating a missing value
 * as true. The store is created once per application context and kept in a synchronized companion
 * map, so instances built from any context of one application share one store.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The crash-report setting, on by default. */
class SentrySettingsStore(context: Context) {
    val enabledKey: Preferences.Key<Boolean> = booleanPreferencesKey("crash_reports_enabled")

    /**
     * Keying by applicationContext maps activity and application contexts to the same store.
     */
    val dispatcher: DataStore<Preferences> = synchronized(stores) {
        stores.getOrPut(context.applicationContext) {
            PreferenceDataStoreFactory.create { context.applicationContext.preferencesDataStoreFile("sentry_settings") }
        }
    }

    val crashReportsEnabledFlow: Flow<Boolean> = dispatcher.data.map { it[enabledKey] ?: true }

    private companion object {
        // One store per file in a process, as DataStore requires.
        val stores = HashMap<Context, DataStore<Preferences>>()
    }
}
