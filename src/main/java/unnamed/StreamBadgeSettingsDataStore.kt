/*
 * Reads and writes stream badge settings in a preferences store kept per profile under the name
 * stream_badge_settings. Two flows read that store differently: preferences yields CatalogSettings
 * for the layout settings, and state yields StreamBadgeSettingsState. Both switch to the newly
 * active profile's store and drop the old one. Writes go through set or badgeContext, which pick
 * the store of the profile active at the moment of the call.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
class StreamBadgeSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    /**
     * Its json decodes the payload text; each flow catches a decode failure where it reads the
     * payload.
     */
    val codec = SettingsCodec()
    /**
     * JSON text of a SyncPayload, which both flows decode; text that fails gives preferences the
     * default config and state an empty payload.
     */
    val payloadKey = stringPreferencesKey("badge_payload")
    /**
     * Read only by state, where an absent value reads as an empty string.
     */
    val textKey = stringPreferencesKey("badge_source_url")
    /**
     * Read only by state, where an absent value reads as false.
     */
    val enabledKey = booleanPreferencesKey("badges_enabled")
    val flagKey = booleanPreferencesKey("badges_show_on_cards")
    /**
     * Holds an enum constant's name, matched exactly: preferences matches it against
     * BadgePlacement and state against PlacementInfo, so a name only one enum has falls back to
     * the other flow's default, which in state is TOP_END.
     */
    val placementKey = stringPreferencesKey("badge_placement")
    /**
     * Read by both flows, as showInPlayer and as other.
     */
    val otherFlagKey = booleanPreferencesKey("badges_show_in_player")
    /**
     * This key and the two below are read only by preferences, which falls back to the
     * CatalogSettings defaults when they are absent.
     */
    val fileSizeKey = booleanPreferencesKey("badges_show_file_size")
    val addonLogoKey = booleanPreferencesKey("badges_show_addon_logo")
    val playerSourceKey = stringPreferencesKey("badge_player_source")

    /** The active profile's badge options, as the layout settings show them. */
    val preferences: Flow<CatalogSettings>
        get() = profileManager.activeProfile.flatMapLatest { profileId -> appPreferences.forProfile(profileId, "stream_badge_settings").data }
            .map { prefs ->
                val defaults = CatalogSettings()
                // preferences is a getter, so each access builds a new flow, while state is built
                // once. Each field here falls back to a fresh CatalogSettings default when its key
                // is absent or does not parse.
                CatalogSettings(
                    showFileSizeBadges = prefs[fileSizeKey] ?: defaults.showFileSizeBadges,
                    placement = prefs[placementKey]?.let { name -> BadgePlacement.entries.firstOrNull { it.name == name } } ?: defaults.placement,
                    config = prefs[payloadKey]?.let { text -> runCatching { codec.json.decode(SyncPayload.serializer(), text) }.getOrNull() }
                        ?.let(StreamBadgeConfig::fromPayload) ?: defaults.config,
                    showInPlayer = prefs[otherFlagKey] ?: defaults.showInPlayer,
                    playerBadgeSource = prefs[playerSourceKey] ?: defaults.playerBadgeSource,
                    showAddonLogo = prefs[addonLogoKey] ?: defaults.showAddonLogo,
                )
            }

    /**
     * Writes one key into the store of the profile active now; edit applies it atomically, and
     * both flows for that profile then see the new value.
     */
    suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        badgeContext(this).edit { it[key] = value }
    }

    /** The active profile's badge settings as stored; an unreadable payload reads as none. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: Flow<StreamBadgeSettingsState> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, "stream_badge_settings").data }.map { prefs ->
            StreamBadgeSettingsState(
                payload = prefs[payloadKey]?.let { runCatching { codec.json.decode(SyncPayload.serializer(), it) }.getOrNull() } ?: SyncPayload(),
                enabled = prefs[enabledKey] ?: false,
                flag = prefs[flagKey] ?: false,
                placement = PlacementInfo.entries.firstOrNull { it.name == prefs[placementKey] } ?: PlacementInfo.TOP_END,
                other = prefs[otherFlagKey] ?: false,
                text = prefs[textKey] ?: "",
            )
        }

    /**
     * Reads activeProfileId once, so a caller holding the returned store keeps writing to that
     * profile even after a switch.
     */
    companion object {
        /** The active profile's store that badge settings edits go to. */
        @JvmStatic
        fun badgeContext(store: StreamBadgeSettingsDataStore): DataStore<Preferences> =
            store.appPreferences.forProfile(store.profileManager.activeProfileId.value, "stream_badge_settings")
    }
}
