/*
 * Pushes the home catalog settings payload for the active profile and reports the outcome as a
 * Result. Start, success and failure are logged together with reason. When no auth exists for the
 * profile, the push is skipped and success is returned. Any Exception raised while reading the
 * profile id, loading or pushing becomes a failure.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class PushProfileLambda(
    @JvmField val service: HomeCatalogSettingsSyncService,
    @JvmField val reason: String
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
        return try {
            val profileId = (this.service.profileManager.activeProfileId.value as Number).toInt()
            val auth = this.service.resolveAuth(profileId) ?: return Result.success(Unit)
            val payload = this.service.loadPayload()
            Log.d(
                "HomeCatalogSettingsSyncService",
                "Push start profile=$profileId reason=${this.reason} ${SharedUtils.describe(payload)}"
            )
            this.service.pushPayload(auth, payload)
            Log.d("HomeCatalogSettingsSyncService", "Push success profile=$profileId reason=${this.reason}")
            Result.success(Unit)
        } catch (error: Exception) {
            Log.e("HomeCatalogSettingsSyncService", "Push failed reason=${this.reason}", error)
            Result.failure(error)
        }
    }
}
