/*
 * Keeps the app's access state (status, contact, expiry, profiles, catalogs and more) in a
 * StateFlow that is seeded from SharedPreferences at construction and then refreshed by a server
 * RPC. Construction reads every cached key, publishes the result, then launches checkAccess. Both
 * checkAccess and setContentProfile call callWithRetry and then applyResponse, which parses the
 * JSON reply, writes it back to the preferences and only then publishes the new state. The
 * companion parsers read the same JSON shapes for the server reply and for the cache, so the cache
 * round-trips through them.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import io.github.jan.supabase.postgrest.Postgrest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class AccessManager(
    context: Context,
    private val authManager: AuthManager,
    private val postgrest: Postgrest
) {
    companion object {
        /**
         * Keys that do not parse as Int are dropped, and so are values that are not a ge3 with a
         * string. On a duplicate id the later entry wins in toMap. Example: {"3":"Kids","x":"A"}
         * gives {3="Kids"}, and a null map gives an empty map.
         */
        fun parseProfiles(obj: IdMap?): Map<Int, String> = obj?.map
            ?.mapNotNull { (k, v) ->
                val id = k.toIntOrNull() ?: return@mapNotNull null
                (v as? ge3)?.asString()?.let { id to it }
            }?.toMap() ?: emptyMap()

        /**
         * An item is kept only if it is an IdMap with both an Int id and a string name. Anything
         * else is skipped, so one bad item does not fail the whole array.
         */
        fun parseCatalogs(array: rc3?): Map<Int, String> =
            array?.items?.mapNotNull { item ->
                val obj = item as? IdMap ?: return@mapNotNull null
                val id = (obj["id"] as? ge3)?.asInt() ?: return@mapNotNull null
                val name = (obj["name"] as? ge3)?.asString() ?: return@mapNotNull null
                id to name
            }?.toMap() ?: emptyMap()

        /**
         * Follows the same rules as parseProfiles, except that values must read as Int.
         */
        fun parseProfileIds(obj: IdMap?): Map<Int, Int> = obj?.map
            ?.mapNotNull { (k, v) ->
                val profileId = k.toIntOrNull() ?: return@mapNotNull null
                (v as? ge3)?.asInt()?.let { profileId to it }
            }?.toMap() ?: emptyMap()

        /**
         * Returns null when the field is absent or is not a ge3.
         */
        fun getStringField(name: String, obj: IdMap): String? =
            (obj[name] as? ge3)?.asString()
    }

    /**
     * Every state field, plus the token, is cached here under its own key.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("chataka_access", Context.MODE_PRIVATE)
    private val scope = AppendUtils.newScope(SupervisorJob())
    var refreshJob: Job? = null

    /**
     * Only applyResponse and checkAccess assign this, and outside code sees it only through
     * stateFlow.
     */
    private val state: MutableStateFlow<AccessState>
    val stateFlow: StateFlow<AccessState>

    init {
        // These defaults match applyResponse: a missing status reads as "active", and a missing
        // contact or announcement reads as "".
        val cachedStatus = prefs.getString("status", null) ?: "active"
        val cachedContact = prefs.getString("contact", null) ?: ""
        val cachedExpiresAt = prefs.getString("expires_at", null)
        val cachedAnnouncement = prefs.getString("announcement", null) ?: ""
        val cachedSettingsLocked = prefs.getBoolean("settings_locked", false)
        val cachedMinVersion = prefs.getString("min_version", null)
        // applyResponse stores a missing account number as 0, so 0 (or any value that is not
        // positive) is read back as null.
        val cachedAccountNo = prefs.getInt("account_no", 0).takeIf { it > 0 }
        val cachedDisplayName = prefs.getString("display_name", null)
        val cachedProfile = prefs.getString("profile", null)
        val cachedProfilesJson = prefs.getString("profiles", null)
        // Unreadable cached JSON is caught by runCatching and becomes an empty map instead of
        // failing construction.
        val cachedProfiles = parseProfiles(cachedProfilesJson?.let { runCatching { JsonCodec.instance.parseElement(it).asIdMap() }.getOrNull() })
        val cachedCatalogs = parseCatalogs(prefs.getString("catalogs", null)?.let { runCatching { JsonCodec.instance.parseElement(it).asArray() }.getOrNull() })
        val cachedProfileIds = parseProfileIds(prefs.getString("profile_ids", null)?.let { runCatching { JsonCodec.instance.parseElement(it).asIdMap() }.getOrNull() })
        // A value of 0 means no successful check was ever stored, and checkAccess then never
        // switches to offline.
        val cachedCheckedAt = prefs.getLong("checked_at", 0L)

        state = MutableStateFlow(AccessState(
            status = cachedStatus,
            contact = cachedContact,
            expiresAt = cachedExpiresAt,
            announcement = cachedAnnouncement,
            settingsLocked = cachedSettingsLocked,
            minVersion = cachedMinVersion,
            accountNo = cachedAccountNo,
            displayName = cachedDisplayName,
            profile = cachedProfile,
            profiles = cachedProfiles,
            catalogs = cachedCatalogs,
            profileCatalogIds = cachedProfileIds,
            checkedAt = cachedCheckedAt
        ))

        stateFlow = state.asStateFlow()

        // The cached state is already published, so collectors see it at once while the server
        // check runs.
        scope.launch { checkAccess() }
    }

    fun applyResponse(body: String) {
        // Parse errors are not caught here. They reach the caller, and both callers log them as a
        // failed call.
        val obj = JsonCodec.instance.parseElement(body).asIdMap()
        val status = getStringField("status", obj) ?: "active"
        val contact = getStringField("contact", obj) ?: ""
        val expiresAt = getStringField("expires_at", obj)
        val announcement = getStringField("announcement", obj) ?: ""
        val settingsLocked = (obj["settings_locked"] as? ge3)?.asBoolean() ?: false
        val minVersion = getStringField("min_version", obj)
        val accountNo = (obj["account_no"] as? ge3)?.asInt()
        val displayName = getStringField("display_name", obj)
        val profile = getStringField("profile", obj)
        val profiles = parseProfiles(obj["profiles"] as? IdMap)
        val catalogs = parseCatalogs(obj["catalogs"] as? rc3)
        val profileIds = parseProfileIds(obj["profile_ids"] as? IdMap)
        // The time stamp is local, taken when the reply is applied.
        val checkedAt = System.currentTimeMillis()

        val newState = AccessState(status, contact, expiresAt, announcement, settingsLocked, minVersion, accountNo, displayName, profile, profiles, catalogs, profileIds, checkedAt)
        // Passing null to putString removes that key, so a field missing from the reply is also
        // missing from the cache on the next start.
        prefs.edit()
            .putString("token", getStringField("token", obj))
            .putString("status", status)
            .putString("contact", contact)
            .putString("expires_at", expiresAt)
            .putString("announcement", announcement)
            .putBoolean("settings_locked", settingsLocked)
            .putString("min_version", minVersion)
            .putInt("account_no", accountNo ?: 0)
            .putString("display_name", displayName)
            .putString("profile", profile)
            .putString("profiles", profiles.mapKeys { it.key.toString() }.mapValues { stringPrimitive(it.value) }.let { IdMap(it).toString() })
            .putString("catalogs", newState.catalogs.map { (id, name) -> IdMap(mapOf("id" to numberPrimitive(id), "name" to stringPrimitive(name))) }.let { rc3(it).toString() })
            .putString("profile_ids", newState.profileCatalogIds.mapKeys { it.key.toString() }.mapValues { numberPrimitive(it.value) }.let { IdMap(it).toString() })
            .putLong("checked_at", newState.checkedAt)
            .apply()

        // The preference write is queued with apply before the new state is published.
        state.value = newState
    }

    // Retries the call once when the auth manager accepts the error.
    suspend fun callWithRetry(fn: String, params: IdMap?): String {
        return try {
            callRpc(fn, params) as String
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a cancelled coroutine is never retried.
            throw e
        } catch (e: Exception) {
            if (!authManager.shouldRetry(e)) throw e
            // A second failure propagates to the caller unchanged.
            callRpc(fn, params) as String
        }
    }

    suspend fun checkAccess() {
        try {
            // The access function is called with no parameters.
            val body = callWithRetry("chataka_access", null)
            applyResponse(body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("ChatakaAccess", "Access check failed", e)
            // On failure the current state stays as it is unless it is stale.
            val current = state.value
            // A cached state older than three days is reported as offline.
            if (current.checkedAt > 0 && System.currentTimeMillis() - current.checkedAt > 259_200_000L) {
                // Example: a check from four days ago is 345,600,000 ms old, which is over
                // 259,200,000, so only the status becomes "offline". checkedAt is kept, so each
                // later failure stays offline. The offline status is not written to the cache.
                state.value = AccessState(
                    status = "offline",
                    contact = current.contact,
                    expiresAt = current.expiresAt,
                    announcement = current.announcement,
                    settingsLocked = current.settingsLocked,
                    minVersion = current.minVersion,
                    accountNo = current.accountNo,
                    displayName = current.displayName,
                    profile = current.profile,
                    profiles = current.profiles,
                    catalogs = current.catalogs,
                    profileCatalogIds = current.profileCatalogIds,
                    checkedAt = current.checkedAt
                )
            }
        }
    }

    fun refresh() {
        // Returns at once, and the result arrives through stateFlow. Each call launches its own
        // check.
        scope.launch { checkAccess() }
    }

    suspend fun callRpc(fn: String, params: IdMap?): Any? {
        // A null params calls the function with no arguments.
        return if (params == null) postgrest.rpc(fn).data else postgrest.rpc(fn, params).data
    }

    /**
     * Returns true only after the reply has been applied. Any other failure is logged and returns
     * false, leaving the state as it was.
     */
    suspend fun setContentProfile(profileId: Int, catalogProfileId: Int): Boolean = try {
        val params = buildJsonObject {
            put("p_profile_id", profileId)
            put("p_catalog_profile_id", catalogProfileId)
        }
        val body = callWithRetry("chataka_set_profile", params)
        applyResponse(body)
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("ChatakaAccess", "Content profile change failed", e)
        false
    }

}
