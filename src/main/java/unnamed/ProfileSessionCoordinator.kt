package unnamed

import android.content.Context

class ProfileSessionCoordinator(
    val context: Context,
    val appPreferences: AppPreferences,
    val listOrderState: ListOrderState,
    val pinPreferences: PinPreferences,
    val profileScopedStores: Set<ProfileBoundStore>,
    val programSyncer: ProgramSyncer,
)
