package unnamed

import android.content.Context
import java.util.UUID

/**
 * This install's id towards the sync server: sent with each write (`p_origin_client_id`) so that
 * the device can tell its own changes from other devices' ones. Made once and kept.
 */
class SyncClientIdentity(
    val context: Context,
) {
    private val prefs = context.getSharedPreferences("sync_client_identity", Context.MODE_PRIVATE)

    @Synchronized
    fun clientId(): String {
        prefs.getString(KEY_CLIENT_ID, null)?.takeIf { it.isNotBlank() }?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_CLIENT_ID, id).apply()
        return id
    }

    fun currentClientId(): String = clientId()

    /** The key this device has in a watch party. */
    fun deviceId(): String = clientId()

    companion object {
        const val KEY_CLIENT_ID = "client_id"
    }
}
