package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.sysalin.tv.domain.model.AmbientModeSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private val Context.ambientModeStore: DataStore<Preferences> by preferencesDataStore(name = "ambient_mode_settings")

/** The ambient mode settings: on or off, the idle delay and the addons that give backdrops. */
class AmbientSettingsStore(val context: Context) {
    val enabledKey = booleanPreferencesKey("ambient_enabled")
    val delaySecondsKey = intPreferencesKey("ambient_delay_seconds")

    /** The backdrop addon ids, stored as a JSON array of strings. */
    val backdropAddonIdsKey = stringPreferencesKey("ambient_backdrop_addon_ids")

    val settings: Flow<AmbientModeSettings> = flow {
        context.ambientModeStore.data.collect(CollectorDispatcher(this, this@AmbientSettingsStore, 0))
    }
}
