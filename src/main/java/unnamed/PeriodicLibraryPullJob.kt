/*
 * Pulls the library for the active profile, but only for a full account, and exposes the startup
 * sync as a separate call.
 */
package unnamed

import android.util.Log

import com.sysalin.tv.domain.model.AuthState

class PeriodicLibraryPullJob(
    private val syncService: StartupSyncService
) {
    suspend fun run(): Boolean {
        // Any other auth state returns false without logging or pulling.
        if (syncService.authManager.authState.value !is AuthState.FullAccount) return false
        val profileId = syncService.profileManager.activeProfileIndex.value
        Log.d("StartupSyncService", "Periodic library pull requested profile=$profileId")
        return syncService.pullLibrary(profileId)
    }

    suspend fun sync(): Any? = syncService.runStartupSync()
}
