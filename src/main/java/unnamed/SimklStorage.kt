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

    companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
    }
}
