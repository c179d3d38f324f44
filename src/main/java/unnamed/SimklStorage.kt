package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The Simkl sign-in of this device. */
class SimklStorage(
    val context: Context,
    val listOrderState: ListOrderState,
) {
    private val prefs = context.getSharedPreferences("simkl_storage", Context.MODE_PRIVATE)

    private val signedIn = MutableStateFlow(authorization() != null)

    /** Whether this device holds a Simkl sign-in; follows [saveAccessToken] and [clear]. */
    val isSignedIn: StateFlow<Boolean> = signedIn.asStateFlow()

    /** The Authorization header for Simkl requests, or null when signed out. */
    fun authorization(): String? = prefs.getString(KEY_ACCESS_TOKEN, null)?.takeIf { it.isNotBlank() }?.let { "Bearer $it" }

    /** Keeps the access token of an approved PIN sign-in. */
    fun saveAccessToken(token: String) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply()
        signedIn.value = authorization() != null
    }

    /** Signs this device out of Simkl. */
    fun clear() {
        prefs.edit().clear().apply()
        signedIn.value = false
    }

    companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
    }
}
