package unnamed

import android.content.Context
import androidx.datastore.preferences.core.Preferences

/** The values kept apart from the profile preferences (API keys), read under a preference key's name. */
class SecretStore(val context: Context) {
    private val preferences = context.getSharedPreferences("secret_store", Context.MODE_PRIVATE)

    fun get(key: Preferences.Key<String>): String? = preferences.getString(key.name, null)
}
