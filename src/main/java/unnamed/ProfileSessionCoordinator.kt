package unnamed

import android.content.Context
import kotlinx.coroutines.flow.first

class ProfileSessionCoordinator(
    val context: Context,
    val appPreferences: AppPreferences,
    val listOrderState: ListOrderState,
    val pinPreferences: PinPreferences,
    val profileScopedStores: Set<ProfileBoundStore>,
    val programSyncer: ProgramSyncer,
) {
    /**
     * After a profile switch: the profile-bound stores move to the active profile, and the home
     * channel's program cache, written for the previous profile, is dropped.
     */
    suspend fun resync() {
        val profileId = listOrderState.updates.first()
        profileScopedStores.forEach { it.onProfileChanged(profileId) }
        programSyncer.programCache.clear()
    }
}
