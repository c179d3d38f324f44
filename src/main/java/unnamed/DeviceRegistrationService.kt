package unnamed

import android.content.Context
import io.github.jan.supabase.postgrest.Postgrest

class DeviceRegistrationService(
    val context: Context,
    val authManager: AuthManager,
    val postgrest: Postgrest,
    val syncClientIdentity: SyncClientIdentity,
)
