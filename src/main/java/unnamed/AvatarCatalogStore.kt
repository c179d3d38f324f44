/*
 * Persists one avatar catalog string in private shared preferences; reading gives null until
 * something has been written.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class AvatarCatalogStore(
    context: Context
) {
    val prefs: SharedPreferences = context.getSharedPreferences("member_catalogs", Context.MODE_PRIVATE)

    fun getAvatarCatalog(): String? = prefs.getString("avatar_catalog", null)

    fun setAvatarCatalog(payload: String) {
        prefs.edit().putString("avatar_catalog", payload).apply()
    }
}
