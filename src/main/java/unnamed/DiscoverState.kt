package unnamed

import android.content.Context
import com.sysalin.tv.domain.model.CosmeticEntitlement
import com.sysalin.tv.domain.model.CosmeticEntitlements
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.MemberTier

class DiscoverState(
    val context: Context,
) {
    val prefs = context.getSharedPreferences("member_access", Context.MODE_PRIVATE)

    /** The stored member access, or null when none was stored. */
    fun readCached(): MemberAccess? {
        if (!prefs.contains("tier")) return null
        return buildAccess(prefs.getString("tier", null), prefs.getStringSet("entitlements", null) ?: emptySet())
    }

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
        /** Names that match no tier or entitlement are dropped. */
        @JvmStatic
        fun buildAccess(value: String?, entries: Set<String>): MemberAccess = MemberAccess(
            MemberTier.entries.firstOrNull { it.name.equals(value, ignoreCase = true) },
            CosmeticEntitlements(entries.mapNotNullTo(HashSet()) { name -> CosmeticEntitlement.entries.firstOrNull { it.name.equals(name, ignoreCase = true) } }),
        )
    }
}
