package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.sysalin.tv.domain.model.CosmeticEntitlement
import com.sysalin.tv.domain.model.CosmeticEntitlements
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.MemberTier

/**
 * The signed-in member's access as last received from the server, kept for the user it belongs
 * to: a quick SharedPreferences copy and a DataStore copy.
 */
class DiscoverState(
    val context: Context,
) {
    val prefs = context.getSharedPreferences("member_access", Context.MODE_PRIVATE)

    val dataStore: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create(produceFile = { context.applicationContext.preferencesDataStoreFile("member_access") })
    }

    val userIdKey = stringPreferencesKey("user_id")
    val valueKey = stringPreferencesKey("tier")
    val entriesKey = stringSetPreferencesKey("entitlements")

    /** The access in the SharedPreferences copy, whoever it was stored for. */
    fun readCachedAccess(): MemberAccess =
        buildAccess(prefs.getString("tier", null), prefs.getStringSet("entitlements", null) ?: emptySet())

    /** The stored member access, or null when none was stored. */
    fun readCached(): MemberAccess? = if (prefs.contains("tier")) readCachedAccess() else null

    /** Stores [access]; null clears the stored copy. */
    fun save(access: MemberAccess?) {
        val editor = prefs.edit().clear()
        if (access != null) {
            editor.putString("tier", access.tier?.name ?: "")
                .putStringSet("entitlements", access.entitlements.granted.mapTo(HashSet()) { it.name })
        }
        editor.apply()
    }

    companion object {
        /** Access from its stored form: the tier's name and the names of the granted cosmetics; unknown names count as none. */
        fun buildAccess(value: String?, entries: Set<String>): MemberAccess = MemberAccess(
            tier = MemberTier.entries.firstOrNull { it.name == value },
            entitlements = CosmeticEntitlements(entries.mapNotNull { name -> CosmeticEntitlement.entries.firstOrNull { it.name == name } }.toSet()),
        )
    }
}
