package unnamed

import android.content.Context

/** The Simkl sign-in of this device. */
class SimklStorage(
    val context: Context,
    val listOrderState: ListOrderState,
) {
    private val prefs = context.getSharedPreferences("simkl_storage", Context.MODE_PRIVATE)

    /** The Authorization header for Simkl requests, or null when signed out. */
    fun authorization(): String? = prefs.getString(KEY_ACCESS_TOKEN, null)?.takeIf { it.isNotBlank() }?.let { "Bearer $it" }

    /** Keeps the access token of an approved PIN sign-in. */
    fun saveAccessToken(token: String) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply()
    }

    /** Signs this device out of Simkl. */
    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
    }
}
