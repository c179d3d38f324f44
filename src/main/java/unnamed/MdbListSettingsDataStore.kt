package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.MDBListSettings
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The active profile's MDBList settings, in that profile's "mdblist_settings" store: the API key,
 * the rating order (comma-joined) and ten switches: enabled, show on hero, then one per rating
 * source in MDBListSettings.DEFAULT_RATING_ORDER.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MdbListSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val textKey = stringPreferencesKey("api_key")
    val listKey = stringPreferencesKey("rating_order")
    val firstToggleKey = booleanPreferencesKey("enabled")
    val secondToggleKey = booleanPreferencesKey("show_on_hero")
    val thirdToggleKey = ratingKey(0)
    val fourthToggleKey = ratingKey(1)
    val fifthToggleKey = ratingKey(2)
    val sixthToggleKey = ratingKey(3)
    val seventhToggleKey = ratingKey(4)
    val eighthToggleKey = ratingKey(5)
    val ninthToggleKey = ratingKey(6)
    val tenthToggleKey = ratingKey(7)

    /** The switches in order: first (enabled) to tenth. */
    val toggleKeys: List<Preferences.Key<Boolean>>
        get() = listOf(
            firstToggleKey, secondToggleKey, thirdToggleKey, fourthToggleKey, fifthToggleKey,
            sixthToggleKey, seventhToggleKey, eighthToggleKey, ninthToggleKey, tenthToggleKey,
        )

    val settingsFlow: Flow<Preferences> =
        profileManager.activeProfile.flatMapLatest { profileId -> store(profileId).data }

    /** The stored settings; a missing switch reads as on, except enabled and show on hero. */
    val mdbListSettings: Flow<MDBListSettings> = settingsFlow.map { prefs ->
        MDBListSettings(
            enabled = prefs[firstToggleKey] ?: false,
            apiKey = prefs[textKey] ?: "",
            showOnHero = prefs[secondToggleKey] ?: false,
            ratingOrder = prefs[listKey]?.split(',')?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }
                ?: MDBListSettings.DEFAULT_RATING_ORDER,
        )
    }

    /** The active profile's store. */
    fun dataFlow(): DataStore<Preferences> = store(profileManager.activeProfileId.value)

    suspend fun edit(block: (MutablePreferences) -> Unit) {
        dataFlow().edit { block(it) }
    }

    private fun store(profileId: Int): DataStore<Preferences> = appPreferences.get(profileId, "mdblist_settings")

    private fun ratingKey(index: Int) =
        booleanPreferencesKey("rating_" + MDBListSettings.DEFAULT_RATING_ORDER[index] + "_enabled")
}
