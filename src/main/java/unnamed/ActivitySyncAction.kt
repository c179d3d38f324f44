/*
 * Runs one activity sync for a given user after an optional delay, returning early if the current
 * auth state is not a full account, if that account resolves to a different user id, or if the
 * owner's previous sync job is still active. Otherwise it calls the owner's syncActivity and, only
 * on success, stores a stamp of the user and the elapsed-realtime clock in owner.lastActivitySync.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

public class ActivitySyncAction(
    private val delayMillis: Long,
    private val service: PairProcessor,
    private val expectedUserId: String,
    private val reason: String
) {
    public suspend fun run() {
        val owner: PairProcessor = service
        val expectedUserId: String = this.expectedUserId
        // Negative delays are clamped to zero and skip the delay, so -500 behaves like 0.
        if (this.delayMillis.coerceAtLeast(0L) > 0L) {
            delay(this.delayMillis)
        }
        val account: AuthState.FullAccount =
            owner.authManager.authState.value as? AuthState.FullAccount ?: return
        if (owner.resolveUserId(account.userId) != expectedUserId) {
            return
        }
        // Skip when an activity sync is still running
        val currentJob: Job? = owner.activitySyncJob
        if (currentJob != null) {
            if (currentJob.isActive) {
                return
            }
        }
        val profileId: Int = (owner.profileManager.activeProfileId.value as Number).toInt()
        Log.d(
            "StartupSyncService",
            "Activity sync started profile=" + profileId + " reason=" + this.reason
        )
        val succeeded: Boolean = coroutineScope {
            owner.syncActivity()
        }
        if (succeeded) {
            // elapsedRealtime counts time since boot, so the stamp is unaffected by changes to the
            // wall clock.
            owner.lastActivitySync = ActivitySyncStamp(expectedUserId, SystemClock.elapsedRealtime())
        }
        Log.d(
            "StartupSyncService",
            "Activity sync completed profile=" + profileId + " reason=" + this.reason + " succeeded=" + succeeded
        )
    }
}
