package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.coroutines.Continuation

class DebridSettingsStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val instantPlaybackLimitKey = intPreferencesKey("instant_playback_preparation_limit")
    val nameTemplateKey = stringPreferencesKey("stream_name_template")
    val descriptionTemplateKey = stringPreferencesKey("stream_description_template")
    val streamPreferencesKey = stringPreferencesKey("stream_preferences")

    /** Stores both stream templates (continuation-passing form, as state-machine lambdas call it). */
    fun saveTemplate(nameTemplate: String, descriptionTemplate: String, continuation: Continuation<*>): Any? =
        DataStoreEdits.edit(dataStore(this), TemplateUpdate(this, nameTemplate, descriptionTemplate, null, 3), continuation)

    companion object {
        /** The active profile's store that debrid settings edits go to. */
        @JvmStatic
        fun dataStore(store: DebridSettingsStore): DataStore<Preferences> =
            store.appPreferences.forProfile(store.profileManager.activeProfileId.value, "debrid_settings")
    }
}
