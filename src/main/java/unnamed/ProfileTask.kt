package unnamed

import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A profile change run by the profile screen while its busy flag is up; [kind] 7 saves an edited profile. */
class ProfileTask(
    private val kind: Int,
    private val viewModel: ProfileViewModel,
    private val profile: UserProfile,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isBusy = true
        try {
            when (kind) {
                7 -> viewModel.profileManager.saveProfile(profile)
                else -> throw IllegalStateException("ProfileTask: no branch $kind")
            }
        } finally {
            viewModel.isBusy = false
        }
    }
}
