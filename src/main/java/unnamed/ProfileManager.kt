/*
 * The profile list and the active id are both read from one SharedPreferences file when the
 * manager is built, and are held in StateFlows. selectProfile writes the id and then publishes it.
 * saveProfile rewrites the whole JSON array and then calls refreshProfiles, which re-reads the
 * list and resets the active id if its profile is gone. The other id and list properties return
 * these same two flows.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject

/**
 * The device's profiles and which one is active. Profile 1 is the primary profile and always
 * exists; profile ids key every per-profile store.
 */
class ProfileManager(
    val listOrderState: ListOrderState,
    val appPreferences: AppPreferences,
    val profileScopedStores: Set<@JvmSuppressWildcards Any>,
    val context: Context,
) {
    private val preferences = context.getSharedPreferences("profile_manager", Context.MODE_PRIVATE)

    /**
     * The list is read once here; after that, only refreshProfiles replaces it.
     */
    private val _profiles = MutableStateFlow(readProfiles())
    val profiles: StateFlow<List<UserProfile>> = _profiles.asStateFlow()

    private val _activeProfileId = MutableStateFlow(readActiveProfileId())
    val activeProfileId: StateFlow<Int> = _activeProfileId.asStateFlow()
    val activeProfileIndex: StateFlow<Int> get() = activeProfileId
    val selectedIndex: StateFlow<Int> get() = activeProfileId
    val selection: StateFlow<Int> get() = activeProfileId

    /** The active profile's id as a flow, for stores that follow the active profile. */
    @get:JvmName("activeProfileFlow")
    val activeProfile: StateFlow<Int> get() = activeProfileId

    val profileStateFlow: StateFlow<List<UserProfile>> get() = profiles
    /**
     * This emits only when the id changes, and looks the id up in the list as it is at that
     * moment. A change to the list alone emits nothing, and an unknown id gives null.
     */
    val profileChangesFlow: Flow<UserProfile?> = activeProfileId.map { id -> profileById(id) }

    fun getActiveProfile(): UserProfile? = profileById(activeProfileId.value)

    fun activeProfile(): UserProfile? = getActiveProfile()

    suspend fun selectProfile(profile: UserProfile) {
        // apply updates the in-memory value at once and writes it to disk later.
        preferences.edit().putInt(KEY_ACTIVE, profile.id).apply()
        _activeProfileId.value = profile.id
    }

    /** Re-reads the stored profiles; an active id whose profile is gone falls back to the primary. */
    suspend fun refreshProfiles() {
        val stored = readProfiles()
        _profiles.value = stored
        if (stored.none { it.id == _activeProfileId.value }) {
            _activeProfileId.value = PRIMARY_PROFILE_ID
        }
    }

    /** Stores [profile], replacing the stored profile with its id or adding it at the end, and re-reads the list. */
    suspend fun saveProfile(profile: UserProfile) {
        val stored = readProfiles()
        // With stored ids 1 and 2, saving id 2 replaces that entry in place, while saving id 4
        // gives 1, 2, 4.
        val updated = if (stored.any { it.id == profile.id }) stored.map { if (it.id == profile.id) profile else it } else stored + profile
        val array = JSONArray()
        updated.forEach { p ->
            array.put(JSONObject().put("id", p.id).put("name", p.name).put("avatarColorHex", p.avatarColorHex)
                .put("avatarId", p.avatarId ?: "").put("usesPrimaryAddons", p.usesPrimaryAddons))
        }
        preferences.edit().putString(KEY_PROFILES, array.toString()).apply()
        // apply has already updated the in-memory map, so this re-read sees the new array.
        refreshProfiles()
    }

    private fun profileById(id: Int): UserProfile? = _profiles.value.firstOrNull { it.id == id }

    private fun readActiveProfileId(): Int = preferences.getInt(KEY_ACTIVE, PRIMARY_PROFILE_ID)

    private fun readProfiles(): List<UserProfile> {
        val json = preferences.getString(KEY_PROFILES, null) ?: return listOf(primaryProfile())
        val array = JSONArray(json)
        // Malformed JSON, or an entry without id or name, throws JSONException.
        val list = (0 until array.length()).map { index -> array.getJSONObject(index).toProfile() }
        // An empty array also yields just the primary profile, and that profile is not written
        // back.
        return list.ifEmpty { listOf(primaryProfile()) }
    }

    private fun JSONObject.toProfile(): UserProfile = UserProfile(
        id = getInt("id"),
        name = getString("name"),
        avatarColorHex = optString("avatarColorHex").ifEmpty { UserProfile.DEFAULT_AVATAR_COLOR_HEX },
        avatarId = optString("avatarId").ifEmpty { null },
        isPrimary = getInt("id") == PRIMARY_PROFILE_ID,
        usesPrimaryAddons = optBoolean("usesPrimaryAddons", false),
    )

    private fun primaryProfile(): UserProfile = UserProfile(
        id = PRIMARY_PROFILE_ID,
        name = "Profile 1",
        isPrimary = true,
    )

    companion object {
        const val PRIMARY_PROFILE_ID = 1
        private const val KEY_PROFILES = "profiles"
        private const val KEY_ACTIVE = "active_profile_id"
    }
}
